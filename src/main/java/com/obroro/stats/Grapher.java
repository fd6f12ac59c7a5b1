/*
 * Draws a line chart of each game's kills minus deaths by posting chart parameters to a chart
 * service and decoding the returned image into a Drawable. One lazily created instance holds the
 * service URL, taken from a system property or a default.
 */
package com.obroro.stats;

import android.graphics.drawable.Drawable;

import com.obroro.reach.api.Pair;
import com.obroro.reach.api.Util;
import com.obroro.reach.domain.GameSummary;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Grapher {
	private static Grapher instance;

	private String baseUrl;

	private Grapher() {
		baseUrl = System.getProperty("reach.chart.url", "http://chart.apis.google.com/chart");
	}

	public static Grapher instance() {
		if (instance == null) {
			instance = new Grapher();
		}
		return instance;

	}

	public Drawable getChartKDRatioLastNGames(List<GameSummary> games) throws Exception {
		List<Pair> pairs = new ArrayList<Pair>();
		int xLength = games.size();

		pairs.add(new Pair("cht", "lc"));
		pairs.add(new Pair("chs", "296x260"));
		pairs.add(new Pair("cht", "lc"));
		pairs.add(new Pair("chco", "0099cc"));
		pairs.add(new Pair("chxt", "x,y"));
		pairs.add(new Pair("chg", "0,50,1,0"));
		// The y axis spans -25 to 25, and the x axis runs from minus the game count up to 0.
		pairs.add(new Pair("chxr", "1,-25,25|0,-" + xLength + ",0"));

		int yTransform = 50;
		int yScale = 2;

		String chdt = "";
		// This reverses the caller's list in place, so the plotted order is the reverse of the
		// given order.
		Collections.reverse(games);
		for (GameSummary game : games) {
			// This maps a difference in -25..25 onto the 0..100 text-encoding range; for example,
			// 10 kills and 4 deaths give 6*2+50 = 62.
			chdt += ((game.RequestedPlayerKills - game.RequestedPlayerDeaths) * yScale + yTransform) + ",";
		}

		// This drops the trailing comma, so an empty list throws here because substring gets an
		// end of -1.
		pairs.add(new Pair("chd", "t:" + chdt.substring(0, chdt.length() - 1)));

		// Closed once read, so that the client's one connection is free for the next request.
		InputStream chart = Util.openRequestInputStream(baseUrl, Util.HTTP_POST, pairs);
		Drawable d = Drawable.createFromStream(chart, "src name");
		chart.close();
		return d;
	}
}

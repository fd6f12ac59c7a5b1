/*
 * Keeps one lazily built Gson that reads Date fields from the server's date strings, and turns
 * JSON text into each response type through one typed method per endpoint. ServiceProxy reaches it
 * through Instance() after fetching a response body.
 */
package com.obroro.reach.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.obroro.reach.domain.ChallengesResponse;
import com.obroro.reach.domain.FileResponse;
import com.obroro.reach.domain.GameDetailsResponse;
import com.obroro.reach.domain.GameHistoryResponse;
import com.obroro.reach.domain.MetaDataResponse;
import com.obroro.reach.domain.PlayerDetailsResponse;

import java.lang.reflect.Type;
import java.util.Date;

public class Parser {

	private Gson gson;
	private static Parser instance;
	private static Object syncObject = new Object();

	private Parser() {
		GsonBuilder builder = new GsonBuilder();
		// Takes the digits between the first "(" and the first "-" as epoch milliseconds; for
		// example "/Date(1290000000000-0800)/" yields 1290000000000, and the trailing offset is
		// dropped.
		builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
			@Override
			public Date deserialize(JsonElement json, Type pojoType, JsonDeserializationContext context) {
				String date = json.getAsString();
				int start = date.indexOf("(") + 1;
				int end = date.indexOf("-");
				String msec = date.substring(start, end);
				return new Date(Long.parseLong(msec));
			}
		});

		gson = builder.create();
	}

	/**
	 * Creates the instance on the first call while holding syncObject, so concurrent first callers
	 * share one Parser and one Gson.
	 */
	public static Parser Instance() {
		synchronized (syncObject) {
			if (instance == null) {
				instance = new Parser();
			}
			return instance;
		}
	}

	public PlayerDetailsResponse parsePlayerDetailsWithNoStats(String json) throws Exception {
		return gson.fromJson(json, PlayerDetailsResponse.class);
	}

	public GameHistoryResponse parseGetGameHistory(String json) throws Exception {
		return gson.fromJson(json, GameHistoryResponse.class);
	}

	public GameDetailsResponse parseGetGameDetails(String json) throws Exception {
		return gson.fromJson(json, GameDetailsResponse.class);
	}

	public FileResponse parseGetFileShare(String json) throws Exception {
		return gson.fromJson(json, FileResponse.class);
	}

	public ChallengesResponse parseGetChallenges(String json) throws Exception {
		return gson.fromJson(json, ChallengesResponse.class);
	}

	public MetaDataResponse parseMetaData(String json) throws Exception {
		return gson.fromJson(json, MetaDataResponse.class);
	}

	/**
	 * Gives other code the same Gson, so it parses with the same Date handling.
	 */
	public Gson getGson() {
		return gson;
	}

}

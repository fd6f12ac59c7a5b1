/*
 * Enum of seven game variant categories. Ordinals follow declaration order, from Campaign at 0 to
 * Unknown at 6, so reordering the constants changes the ordinals.
 */
package com.obroro.reach.domain;

public enum GameVariantClass {
	Campaign,
	Firefight,
	Competitive,
	Arena,
	Invastion,
	Custom,
	Unknown
}

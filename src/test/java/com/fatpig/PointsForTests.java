/*
 * Sets AppConnect's package-private coin balance from tests, which is why this class shares its
 * package.
 */
package com.fatpig;

public class PointsForTests {
	public static void set(int points) {
		AppConnect.points = points;
	}
}

// Replacement for the maker's utility library class de.belnevex.base.util.phonetik.DamerauLevenshteinDistance (not available): the Damerau-Levenshtein distance (insert, delete, replace, swap of neighbours) of two texts.
package de.belnevex.base.util.phonetik;

public final class DamerauLevenshteinDistance {

	private DamerauLevenshteinDistance() {
	}

	public static int getDistance(String a, String b) {
		int n = a.length();
		int m = b.length();
		int[][] d = new int[n + 1][m + 1];
		for (int i = 0; i <= n; i++) {
			d[i][0] = i;
		}
		for (int j = 0; j <= m; j++) {
			d[0][j] = j;
		}
		for (int i = 1; i <= n; i++) {
			for (int j = 1; j <= m; j++) {
				int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
				d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
				if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1)) {
					d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + 1);
				}
			}
		}
		return d[n][m];
	}
}

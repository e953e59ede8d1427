/*
 * Stand-in game server (test class path only): the deck and the hand rules. A card is named by
 * its suit initial and rank (s1..s13, h, c, d; 1 = A, 11..13 = J, Q, K), the region names of the
 * placeholder card atlas.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class Cards {
	static List<String> shuffledDeck() {
		List<String> deck = new ArrayList<String>();
		for (char suit : "shcd".toCharArray()) {
			for (int rank = 1; rank <= 13; rank++) {
				deck.add("" + suit + rank);
			}
		}
		Collections.shuffle(deck, StandInServer.random);
		return deck;
	}

	static int rank(String card) {
		return Integer.parseInt(card.substring(1));
	}

	/** 三公: three face cards. */
	static boolean isSanGong(String[] hand) {
		for (String card : hand) {
			if (rank(card) < 11) {
				return false;
			}
		}
		return true;
	}

	/** Sum of the cards mod 10; 10, J, Q and K count 0. */
	static int point(String[] hand) {
		int sum = 0;
		for (String card : hand) {
			sum += rank(card) >= 10 ? 0 : rank(card);
		}
		return sum % 10;
	}

	/** Strength for comparing: 三公 above every point. */
	static int strength(String[] hand) {
		return isSanGong(hand) ? 10 : point(hand);
	}

	/** The client's badge: type 3 三公, else type 1 with the point. */
	static int type(String[] hand) {
		return isSanGong(hand) ? 3 : 1;
	}

	/** The kinds a hundred-room hand has, in the bet board's names. */
	static List<String> kinds(String[] hand) {
		int[] ranks = new int[3];
		for (int i = 0; i < 3; i++) {
			ranks[i] = rank(hand[i]);
		}
		Arrays.sort(ranks);
		boolean flush = hand[0].charAt(0) == hand[1].charAt(0) && hand[1].charAt(0) == hand[2].charAt(0);
		boolean straight = ranks[1] == ranks[0] + 1 && ranks[2] == ranks[1] + 1;
		List<String> kinds = new ArrayList<String>();
		if (isSanGong(hand)) {
			kinds.add("三公");
		}
		if (ranks[0] == ranks[2]) {
			kinds.add("三条");
		} else if (ranks[0] == ranks[1] || ranks[1] == ranks[2]) {
			kinds.add("一对");
		}
		if (flush && straight) {
			kinds.add("同花顺");
		} else if (flush) {
			kinds.add("同花");
		} else if (straight) {
			kinds.add("顺子");
		}
		return kinds;
	}
}

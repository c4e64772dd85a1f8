package ru.torsalia.moozza;

import d.a.v.e_2;

import java.util.ArrayList;

/**
 * Stateless mapper that passes a friends list to FriendsFragment and returns the same list.
 */
public final class FriendsListMapper implements e_2 {
	/**
	 * One shared instance, created once in the static block.
	 */
	public static final FriendsListMapper instance;

	@Override
	public final Object a(Object t) {
		ArrayList list = (ArrayList) t;
		FriendsFragment.access$1600(list);
		return list;
	}

	private FriendsListMapper() {
	}

	static {
		instance = new FriendsListMapper();
	}
}

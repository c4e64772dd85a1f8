/*
 * Passes each friends page from an RxJava stream to FriendsFragment.passFriendsPage as a side
 * effect, then returns the same list unchanged.
 */
package ru.torsalia.moozza;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import ru.torsalia.moozza.api.model.User;

public final class FriendsListMapper implements Function<ArrayList<User>, ArrayList<User>> {
	/**
	 * The one shared instance, built in the static block, since the constructor is private.
	 */
	public static final FriendsListMapper instance;

	@Override
	public final ArrayList<User> apply(ArrayList<User> t) {
		FriendsFragment.passFriendsPage(t);
		return t;
	}

	private FriendsListMapper() {
	}

	static {
		instance = new FriendsListMapper();
	}
}

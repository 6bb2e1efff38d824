// Stand-in for the consensus platform's address book: not the real platform.
package com.swirlds.platform;

public class AddressBook {
	private final Address[] addresses;

	public AddressBook(int nodes) {
		addresses = new Address[nodes];
		for (int i = 0; i < nodes; i++) addresses[i] = new Address(i);
	}

	public Address getAddress(long id) {
		return addresses[(int) id];
	}
}

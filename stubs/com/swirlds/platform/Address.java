// Stand-in for the consensus platform's node address: not the real platform.
package com.swirlds.platform;

public class Address {
	private final long id;

	public Address(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}
}

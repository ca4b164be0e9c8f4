package com.ralrotix.google.pay;

public final class R {
	private R() {

	}

}

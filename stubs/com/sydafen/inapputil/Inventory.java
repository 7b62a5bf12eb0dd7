/*
 * Part of the in-app billing stand-in (a store service is not rebuilt here): the items owned,
 * which for this stand-in are none.
 */
package com.sydafen.inapputil;

public class Inventory {

	public Purchase getPurchase(String sku) {
		return null;
	}
}

/*
 * Part of the in-app billing stand-in (a store service is not rebuilt here): an owned item. The
 * stand-in never makes one.
 */
package com.sydafen.inapputil;

public class Purchase {

	private String sku;

	public String getSku() {
		return sku;
	}
}

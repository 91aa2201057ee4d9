package com.au.solvevex.helpers.models;

/**
 * Result of CheckStatus: the IsSubscriptionExpired text. The product names go to
 * CommonVariables.productsList instead.
 */
public class ProductsList {
	String CheckStatus;

	public void setCheckStatus(String checkStatus) {
		CheckStatus = checkStatus;
	}
}

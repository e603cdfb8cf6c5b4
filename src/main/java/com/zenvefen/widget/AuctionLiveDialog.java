/*
 * Declares an empty class with no fields or methods.
 */
package com.zenvefen.widget;

public class AuctionLiveDialog {

}

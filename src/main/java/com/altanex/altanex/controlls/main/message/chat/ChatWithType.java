/*
 * Who a private chat targets: a plain user, or support about a product or an order.
 */
package com.altanex.altanex.controlls.main.message.chat;

public enum ChatWithType {
	WithUser, WithKeFuProduct, WithKeFuOrder;
}

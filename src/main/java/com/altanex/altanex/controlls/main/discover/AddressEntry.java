/*
 * Serializable holder for one receiving address, so it can travel as an Intent extra; all six
 * fields start as non-null strings.
 */
package com.altanex.altanex.controlls.main.discover;

import java.io.Serializable;

/**
 * One receiving address as the pay screens and the address editor pass it around, under
 * "pay.order.address.model" and in the "action.address.update" broadcast.
 */
public class AddressEntry implements Serializable {
    public String name     = "";
    public String phone    = "";
    public String province = "";
    public String city     = "";
    public String district = "";
    public String detail   = "";
}

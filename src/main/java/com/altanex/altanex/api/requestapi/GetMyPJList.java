/*
 * Adds nothing to GetPJList; RequestApiFactory.getGetMyPJList fills it exactly as getGetPJList
 * fills the parent, so both serialize to the same field names.
 */
package com.altanex.altanex.api.requestapi;

public class GetMyPJList extends GetPJList {

}

/*
 * Abstract base for PaimaiInfoListener implementations; it adds no members of its own.
 */
package com.altanex.altanex.gallery;

public abstract class PaimaiInfoListenerAdapter implements PaimaiInfoListener{
}

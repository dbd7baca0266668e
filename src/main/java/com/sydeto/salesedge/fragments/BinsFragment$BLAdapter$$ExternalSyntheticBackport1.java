/*
 * Declares an empty final class with no fields, methods or constructors, so it holds no state and
 * adds no behaviour.
 */
package com.sydeto.salesedge.fragments;

public final class BinsFragment$BLAdapter$$ExternalSyntheticBackport1 {}

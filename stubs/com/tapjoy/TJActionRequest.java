package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's purchase or reward request (an ad service, not rebuilt); the
 * stand-in makes none.
 */
public interface TJActionRequest {
}

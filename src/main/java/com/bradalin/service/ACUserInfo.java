package com.bradalin.service;

/**
 * The cloud account a login returns.
 */
public class ACUserInfo {
}

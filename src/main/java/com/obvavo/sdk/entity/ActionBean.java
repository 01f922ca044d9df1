package com.obvavo.sdk.entity;

/**
 * One statistics action waiting to be reported.
 */
public class ActionBean {
}

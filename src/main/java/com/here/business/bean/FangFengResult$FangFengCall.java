package com.here.business.bean;

/**
 * Declares no members; it serves as the outer type referenced by CircleCall.
 */
public class FangFengResult$FangFengCall {
}

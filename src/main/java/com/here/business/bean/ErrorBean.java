/*
 * Serializable pair of an error code and its message, both held as text.
 */
package com.here.business.bean;

import java.io.Serializable;

public class ErrorBean implements Serializable
{
    public String code;
    
    public String message;
    
}

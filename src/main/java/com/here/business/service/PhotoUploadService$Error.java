package com.here.business.service;

import java.io.Serializable;

public class PhotoUploadService$Error
  implements Serializable
{
  public String message;
}

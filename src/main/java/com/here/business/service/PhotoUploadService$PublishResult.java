package com.here.business.service;

import java.io.Serializable;

public class PhotoUploadService$PublishResult
  implements Serializable
{
  public PhotoUploadService$Error error;
  public int topic_id;
  public int success;
}

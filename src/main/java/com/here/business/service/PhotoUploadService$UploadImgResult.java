package com.here.business.service;

import java.io.Serializable;

public class PhotoUploadService$UploadImgResult
  implements Serializable
{
  public String file_url;
  public int success;
}

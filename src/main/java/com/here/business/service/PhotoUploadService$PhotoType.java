package com.here.business.service;

public enum PhotoUploadService$PhotoType
{
  PUBLISH,
  PHOTO,  //相册上传图片
  SHARE,
  CARD,
  GROUP,
  CHAT,
  SUPER_BG,  //super card 背景图
  PIC,
  CONTENT,
  FACE;

  private PhotoUploadService$PhotoType()
  {
  }
}

/*
 * Posts a token as the raw body to the addvote endpoint and deletes the local vote file only when
 * the response reports success 1.
 */
package com.here.business;

import com.here.business.bean.RequestVo;
import com.here.business.utils.HttpUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class VoteTask
  implements Runnable
{
  final AppContext appContext;
  private final String token;
  private final File voteFile;
  
  VoteTask(AppContext appContext, String token, File voteFile)
  {
    this.appContext = appContext;
    this.token = token;
    this.voteFile = voteFile;
  }
  
  @Override
  public void run()
  {
    RequestVo requestVo = new RequestVo();
    requestVo.url = "https://api.service.example/addvote";
    String str = HttpUtil.postRawString(requestVo, this.token);
    try
    {
      // Any other value keeps the file; a response that is not JSON or lacks success throws
      // JSONException, which is printed, and the file is kept too.
      if (new JSONObject(str).getInt("success") == 1) {
        this.voteFile.delete();
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}

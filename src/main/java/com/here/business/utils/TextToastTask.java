/*
 * Runnable that shows its fixed text through UIUtils.showToast when it runs.
 */
package com.here.business.utils;

class TextToastTask
  implements Runnable
{
  private final String text;

  TextToastTask(String text)
  {
    this.text = text;
  }

  @Override
  public void run()
  {
    UIUtils.showToast(this.text);
  }
}

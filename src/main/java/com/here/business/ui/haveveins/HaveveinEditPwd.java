package com.here.business.ui.haveveins;

import com.here.business.ui.mine.MineCountChangePwdActivity;

/**
 * 设置密码, from the connections home's set-password card: the account's password screen.
 */
public class HaveveinEditPwd extends MineCountChangePwdActivity {
}

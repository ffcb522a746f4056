/*
 * Loads the profession lists in the background, preferring professionlist.xml in
 * StoragePaths.xmlDir over the copy bundled in assets, and parses it into a map of string lists.
 * On the UI thread it stores the map on IndustryPostSeledActivity and, if parsing succeeded, adds
 * one category view per "first_category" entry to the R.id.industry container.
 */
package com.here.business.ui.haveveins;

import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.here.business.R;
import com.here.business.config.StoragePaths;
import com.here.business.utils.Logger;
import com.here.business.utils.XmlItemParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

class ProfessionLoadTask extends AsyncTask<Void, Void, Map<String,ArrayList<String>>> {
	final IndustryPostSeledActivity activity;
	ProfessionLoadTask(IndustryPostSeledActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Map<String, ArrayList<String>> doInBackground(
			Void... params) {
		// Stays null if opening or parsing throws; the error is logged and onPostExecute stops
		// after storing null.
		Map<String, ArrayList<String>> professions = null;
		try{
			File file = new File(StoragePaths.xmlDir, "professionlist.xml");
			InputStream in = null;
			if (file.exists()) {
				in = new FileInputStream(file);
				Logger.debugWithTag("IndustryPostSeledActivity","获取SDcard数据...");
			}else{
				in = activity.context.getResources().getAssets().open("professionlist.xml");
				Logger.debugWithTag("IndustryPostSeledActivity","获取安装包里面xml数据...");
			}
			professions = XmlItemParser.parseItems(in, "utf-8");
		}catch (Exception e) {
			Logger.errorWithTag("IndustryPostSeledActivity","行业错误选择:"+e.getMessage());
		}

		return professions;
	}

	@Override
	protected void onPostExecute(Map<String, ArrayList<String>> professions) {
    	// The map is stored even when it is null, before the null check below.
    	activity.professions = professions;
    	if (professions == null) {
    		return;
    	}
    	// 这里是整个布局的父容器
		LinearLayout mainLayout = (LinearLayout) activity.findViewById(R.id.industry);

        // 一级别分类名称列表
        activity.categories = activity.professions.get("first_category");

        // Building in ascending order matters: the last category's view relies on the earlier ones
        // having removed their tags from tagList.
        for (int i = 0; i < activity.categories.size(); i++)
            mainLayout.addView(activity.createCategoryView(i));
	}
}

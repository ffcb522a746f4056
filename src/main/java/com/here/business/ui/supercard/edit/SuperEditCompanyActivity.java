/*
 * Edits one school (fromType 0) or company (fromType 1) entry inside a list received as JSON in
 * the "data" extra, and returns the whole updated list. initView reads the extras and parses the
 * list, and initData wires the header and the fields. initListener fills the fields from the entry
 * at position and sets per-type hints and filters; for schools it also sets up name suggestions
 * with pinyin search keys. initData and initListener read fromType, so initView has to run before
 * them. Saving validates the input, replaces or appends the entry, stores the list through
 * InfoMethod.saveCardField and returns its JSON with the position, while deleting removes the
 * entry and returns the JSON without a position.
 */
package com.here.business.ui.supercard.edit;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.here.business.R;
import com.here.business.adapter.StringFilterAdapter;
import com.here.business.bean.SuperCardFirstResult;
import com.here.business.ui.main.BaseActivity;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 添加／修改 公司／学校工作经历页面
 */

public class SuperEditCompanyActivity extends BaseActivity implements View.OnClickListener {
	
    /**
     * Shows the chosen start date; its text is also parsed to bound the end-date dialog and is
     * checked against the end date on save.
     */
    private TextView startView;
    
    private TextView endView;
    
    private AutoCompleteTextView nameEdit;
    
    private EditText typeEdit, introEdit;

    /**
     * 从哪个选项添加:0-教育经历 , 1-工作经历
     */
    private int fromType;
    
    /**
     * 修改的项目位置 =-1说明是新增
     */
    private int position;
    
    
    /**
     * 工作经历 列表
     */
    private List<SuperCardFirstResult.CompanyInfo> companyList = new ArrayList<SuperCardFirstResult.CompanyInfo>();
    
    /**
     * 教育经历 列表
     */
    private List<SuperCardFirstResult.SchoolInfo> schoolList = new ArrayList<SuperCardFirstResult.SchoolInfo>();
    

    /**
     * Each dialog is created on first use and then reused.
     */
    private Dialog startDialog, endDialog, menuDialog;
    
    
    /**
     * 基础方法
     */
    private InfoMethod infoMethod = new InfoMethod();
    
    /**
     * 初始的JSON数据
     */
    private String dataJson;

    
    /**
     * Parses the JSON into the list matching fromType; a fromType other than 0 or 1 leaves both
     * lists empty.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_company);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "position" extra gives -1, which saveInput treats as a new entry to
            // append.
            fromType = intent.getIntExtra("from", 0);
            position = intent.getIntExtra("position", -1);
            dataJson = intent.getStringExtra("data");
            // Without "data" both lists stay empty, and a null parse result is also replaced with
            // an empty list, so later size checks and add calls have a list to work on.
            if (dataJson != null) {
                if (fromType == 0) {
                    schoolList = JsonUtils.fromJson(dataJson, new SchoolListToken(this));
                    if (schoolList == null) {
                        schoolList = new ArrayList<SuperCardFirstResult.SchoolInfo>();
                    }
                } else if (fromType == 1) {
                    companyList = JsonUtils.fromJson(dataJson, new CompanyListToken(this));
                    if (companyList == null) {
                        companyList = new ArrayList<SuperCardFirstResult.CompanyInfo>();
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {
        if (fromType == 0) {
            TextView titleView = (TextView) findViewById(R.id.tv_title);
            titleView.setText(R.string.super_card_school_edit);
        } else if (fromType == 1) {
            TextView titleView = (TextView) findViewById(R.id.tv_title);
            titleView.setText(R.string.super_card_company_edit);
        }
        findViewById(R.id.rl_left).setVisibility(View.VISIBLE);
        findViewById(R.id.ib_left).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
        TextView saveView = (TextView) findViewById(R.id.tv_right);
        saveView.setVisibility(View.VISIBLE);
        saveView.setText(getString(R.string.save_it));
        saveView.setTextColor(getResources().getColor(R.color.nb_text_color_spinner));
        saveView.setOnClickListener(this);
        startView = (TextView) findViewById(R.id.tv_start);
        endView = (TextView) findViewById(R.id.tv_end);
        nameEdit = (AutoCompleteTextView) findViewById(R.id.actv_name);
        typeEdit = (EditText) findViewById(R.id.et_type);
        introEdit = (EditText) findViewById(R.id.et_introduction);
        // These limits are replaced per type in initListener.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        typeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        introEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        startView.setOnClickListener(this);
        endView.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        switch (fromType) {
            case 0:
                List<String> suggest = getSuggestions();
                // The suggestion adapter is created only once; threshold 1 shows matches after the
                // first typed character.
                if (suggest != null && suggestAdapter == null) {
                    suggestAdapter = new StringFilterAdapter(this, suggest);
                    nameEdit.setAdapter(suggestAdapter);
                    nameEdit.setThreshold(1);
                }
                // Runs on every call and regenerates pinyinList from whatever suggestions the
                // adapter holds.
                new PinyinLoadTask(this).execute();
                // The fields are filled, and the more menu is shown, only when position indexes an
                // existing entry; otherwise the page acts as an add page.
                if (schoolList != null && schoolList.size() > position && position >= 0) {
                    startView.setText(schoolList.get(position).start);
                    endView.setText(schoolList.get(position).end);
                    nameEdit.setText(schoolList.get(position).school);
                    typeEdit.setText(schoolList.get(position).type);
                    findViewById(R.id.tv_more).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_more).setVisibility(View.GONE);
                }
                // School limits are 20 characters for both name and type, overriding the
                // 32-character name limit set in initData.
                nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                typeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                introEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
                break;
            case 1:
                findViewById(R.id.rl_introduction).setVisibility(View.VISIBLE);
                if (companyList != null && position < companyList.size() && position >= 0) {
                    startView.setText(companyList.get(position).start);
                    endView.setText(companyList.get(position).end);
                    nameEdit.setText(companyList.get(position).company);
                    typeEdit.setText(companyList.get(position).post);
                    introEdit.setText(companyList.get(position).intro);
                    findViewById(R.id.tv_more).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_more).setVisibility(View.GONE);
                }
                startView.setHint(getString(R.string.super_card_edit_company_start));
                endView.setHint(getString(R.string.super_card_edit_company_end));
                nameEdit.setHint(getString(R.string.super_card_edit_company_name));
                typeEdit.setHint(getString(R.string.super_card_edit_company_type));
                // Company limits are 32 characters for the name and 16 for the post.
                nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
                typeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                introEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        	case R.id.ib_left:
        		finish();
        		break;
            case R.id.tv_right:
                // saveInput has already written the entry into the list, so buildResultData
                // serialises the updated list; position tells the caller which entry changed and
                // is -1 for an append.
                if (saveInput()) {
                    Intent intent = new Intent();
                    intent.putExtra("data", buildResultData());
                    intent.putExtra("position", position);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_more:
                showMenuDialog();
                break;
            case R.id.tv_delete:
                // Removes the entry at position; the result carries only the updated JSON, with no
                // position.
                if (fromType == 0) {
                    schoolList.remove(position);
                } else if (fromType == 1) {
                    companyList.remove(position);
                }
                Intent intent = new Intent();
                intent.putExtra("data", buildResultData());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_cancel:
                menuDialog.dismiss();
                break;
            case R.id.tv_start:
                // The start dialog is built once and is given startView.
                if (startDialog == null) {
                    startDialog = new EditCityDialog(this, null, startView, null);
                }
                startDialog.show();
                break;
            case R.id.tv_end:
                // The start text is split into a year and a month to bound the end-date dialog; an
                // empty start shows a toast instead.
                String present = startView.getText().toString().trim();
                if (InfoMethod.isValidText(present)) {
                    int startYear = 0, startMonth = 0;
                    // The year is the first four characters, when there are at least four.
                    if (present.length() >= 4) {
                        startYear = StringUtils.parseInteger(present.subSequence(0, 4).toString());
                    }
                    // When the first marker character is present, the month is taken from index 5
                    // up to but not including the last character, so an 8-character value yields
                    // indices 5 and 6.
                    if (present.contains("\u5e74") && present.length() > 5) {
                        startMonth = StringUtils.parseInteger(present.subSequence(5, present.length() - 1).toString());
                    } else if (!present.contains("\u5e74") && present.length() >= 5) {
                        // Without the first marker, the month runs from index 4 to just before a
                        // trailing second marker, or to the end when that marker is absent, so
                        // "201903" gives "03".
                        if (present.contains("\u6708") && present.length() >= 7) {
                            startMonth = StringUtils.parseInteger(present.subSequence(4, present.length() - 1).toString
                                    ());
                        } else if (!present.contains("\u6708") && present.length() >= 5) {
                            startMonth = StringUtils.parseInteger(present.subSequence(4, present.length()).toString());
                        }
                    }
                    // The end dialog is built once, so the start year and month it receives are
                    // those read on the first tap.
                    if (endDialog == null) {
                        endDialog = new EditCityDialog(this, null, endView, startYear, startMonth);
                    }
                    endDialog.show();
                } else {
                    Toast.makeText(this, getString(R.string.super_card_edit_input_start), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Validates the form, then writes the entry into the current list; when a check fails it shows
     * a toast and returns false.
     */
    private boolean saveInput() {
        boolean result = true;
        String start = startView.getText().toString().trim();
        String end = endView.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        String type = typeEdit.getText().toString().trim();
        // The date pattern comes from a string resource; start and end must both parse with it,
        // and start must be strictly before end.
        SimpleDateFormat formatter = new SimpleDateFormat(getString(R.string.super_card_date_format));
        try {
            if (formatter.parse(start).getTime() >= formatter.parse(end).getTime()) {
                Toast.makeText(this, getString(R.string.super_card_edit_input_date), Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (!InfoMethod.isValidText(start) || !InfoMethod.isValidText(end)) {
            Toast.makeText(this, getString(R.string.super_card_edit_input_time), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!InfoMethod.isValidText(name) && name.length() <= 20) {
            Toast.makeText(this, (fromType == 0) ? getString(R.string.super_card_edit_school_name) : "请填写公司名称", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!InfoMethod.isValidText(type) && type.length() <= 20) {
            Toast.makeText(this, (fromType == 0) ? getString(R.string.super_card_edit_school_type) : "请填写职位", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (fromType == 0) {
            // SchoolInfo is an inner class, so constructing it needs a SuperCardFirstResult
            // instance.
            SuperCardFirstResult.SchoolInfo schoolInfo = new SuperCardFirstResult().new SchoolInfo(name, start, end, type);
            // A position inside the list replaces that entry in place. Any other position appends
            // a new entry.
            if (position >= 0 && position < schoolList.size()) {
                schoolList.set(position, schoolInfo);
            } else {
                schoolList.add(schoolInfo);
            }
        } else if (fromType == 1) {
            String intro = introEdit.getText().toString().trim();
            // CompanyInfo takes the intro before the post, and the intro is passed through
            // nullToEmpty.
            SuperCardFirstResult.CompanyInfo companyInfo = new SuperCardFirstResult().new CompanyInfo(name, start, end, InfoMethod
                    .nullToEmpty(intro), type);
            if (position >= 0 && position < companyList.size()) {
                companyList.set(position, companyInfo);
            } else {
                companyList.add(companyInfo);
            }
        }
        // Every failed check returns early, so reaching this point returns true.
        return result;
    }
    
    /**
     * Selects the list and field key by fromType, saves the list under that key through
     * InfoMethod.saveCardField, and returns the list as JSON for the result intent.
     */
    private String buildResultData () {
        List<?> result = companyList;
        String key = "companys";
        if (fromType == 0) {
            result = schoolList;
            key = "schools";
        }
        if (result != null || (dataJson != null && !JsonUtils.toJson(result).equals(dataJson))) {
            infoMethod.saveCardField(this, this, key, result);
        }
        return JsonUtils.toJson(result);
    }
    
    /**
     * Fixed school names come from the top_schools array resource; Arrays.asList gives a
     * fixed-size list backed by that array.
     */
    private List<String> getSuggestions () {
        return Arrays.asList(getResources().getStringArray(R.array.top_schools));
    }
    
    /**
     * 展示菜单对话框
     */
    private void showMenuDialog () {
        // A new view is inflated on each call, but the dialog keeps the one set when it was first
        // created; its delete and cancel rows route to onClick.
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_modify_menu, null);
        root.findViewById(R.id.tv_delete).setOnClickListener(this);
        root.findViewById(R.id.tv_cancel).setOnClickListener(this);
        if (menuDialog == null) {
            menuDialog = new Dialog(this, R.style.CustomDialog);
            menuDialog.setContentView(root);
        }
        menuDialog.show();
    }
    
    
    /*
     * 学校名称自动补全
     */
    StringFilterAdapter suggestAdapter;
    
    private boolean load = true;
    /**
     * 拼音列表
     */
    ArrayList<String> pinyinList = new ArrayList<String>();
    
    /**
     * This format is reconfigured at the start of every toPinyin call.
     */
    private HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();

    /**
     * 将字符串中每个汉字转为拼音并拼接
     */
    String toPinyin(String inputString) {
        // Builds the key from each character's first reading, in lowercase, without tones and with
        // ü written as v. Characters with no reading, such as Latin letters or digits, add
        // nothing, so "abc" yields an empty string.
        StringBuffer outputString = new StringBuffer();
        char[] input = inputString.toCharArray();
        String[] output;
        pinyinFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);// 设置大小写
        pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 设置音标
        pinyinFormat.setVCharType(HanyuPinyinVCharType.WITH_V);// 设置特殊拼音显示方式
        for (int i = 0; i < input.length; i++) {
            try {
                output = PinyinHelper.toHanyuPinyinStringArray(input[i], pinyinFormat);// 转拼音
                if (output != null && output.length > 0) {
                    outputString.append(output[0]);
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }
        return outputString.toString();
    }
    
}

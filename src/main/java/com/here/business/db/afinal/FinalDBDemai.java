/*
 * Maps plain Java beans to rows of SQLite tables in one of four fixed database files, and back
 * again, by reflecting over each bean class's declared fields. The constructor picks the open
 * helper for the file, and every later call goes through the one SQLiteDatabase handle taken from
 * it. Writes turn each field into a column named after the field, skipping the id column and
 * fields marked Transient; reads build a new bean per row and set each field from the column of
 * the same name. Before most inserts and some queries, the table is created through the helper if
 * sqlite_master has no such name. The Transfer variants pass string values through StringUtils
 * escaping on write or its reverse on read, and the NoTransfer variants store and return them
 * unchanged.
 */
package com.here.business.db.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.here.business.R;
import com.here.business.bean.CircleDetail;
import com.here.business.db.afinal.annotation.sqlite.Transient;
import com.here.business.db.afinal.exception.DbException;
import com.here.business.db.afinal.helper.ChatHelper;
import com.here.business.db.afinal.helper.DemaiDB4Helper;
import com.here.business.db.afinal.helper.FriendshipHelper;
import com.here.business.db.afinal.helper.SystemMessageHelper;
import com.here.business.db.afinal.sqlite.CursorUtils;
import com.here.business.db.afinal.sqlite.DemaiMySqliteOpenHelper;
import com.here.business.db.afinal.table.Id;
import com.here.business.db.afinal.table.TableInfo;
import com.here.business.task.DBDataCleanTask;
import com.here.business.utils.LogUtils;
import com.here.business.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Wraps one SQLiteDatabase handle. Only updateValue and updateValuesByJavaBean are synchronized,
 * on this instance; execSynSQL locks a different monitor, and all other methods take no lock.
 */
public class FinalDBDemai {
    private static final String TAG = "FinalDBDemai";
    /**
     * Handle used by every query and write; it is taken from sqlOpenHelper in the constructor and
     * can be swapped by setDatabase.
     */
    private SQLiteDatabase database;
    /**
     * Helper chosen from the file name; checkTableExist and checkTableExist2 ask it to create
     * missing tables on the current handle.
     */
    private DemaiMySqliteOpenHelper sqlOpenHelper;
    /**
     * SQL prefixes joined with table names and conditions. Methods with a local variable named
     * where must use this.where to reach the " WHERE " text.
     */
    private String sel = "SELECT * FROM ";
    private String where = " WHERE ";
    private String selCount = "SELECT COUNT(*) FROM ";

    /**
     * Accepts only the four exact file names compared below; any other path, including null,
     * throws DbException with a localized message before any database is opened.
     */
    public FinalDBDemai(Context context, String path) {
        if (TextUtils.equals(path, "demaiOne.db")) {
            sqlOpenHelper = ChatHelper.create(context, "demaiOne.db", null, null, "");
        } else if (TextUtils.equals(path, "demaiTwo.db")) {
            sqlOpenHelper = SystemMessageHelper.create(context, path, null, null, "");
        } else if (TextUtils.equals(path, "demaiThree.db")) {
            sqlOpenHelper = FriendshipHelper.create(context, path, null, null, "");
        } else if (TextUtils.equals(path, "demaiFour.db")) {
            sqlOpenHelper = DemaiDB4Helper.create(context, path, null, null, "");
        } else {
            throw new DbException(context.getString(R.string.db_create_exception));
        }
        // Done after the branch, so it runs only when one of the four helpers was created.
        database = sqlOpenHelper.getDb();
    }

    /**
     * Same file-name dispatch as the other constructor, but param and tabNames are passed on to
     * the helper's create method, which decides how to use them.
     */
    public FinalDBDemai(Context context, String path, Object[] param, String[] tabNames, String handler) {
        if (TextUtils.equals(path, "demaiOne.db")) {
            sqlOpenHelper = ChatHelper.create(context, path, param, tabNames, "");
        } else if (TextUtils.equals(path, "demaiTwo.db")) {
            sqlOpenHelper = SystemMessageHelper.create(context, path, param, tabNames, "");
        } else if (TextUtils.equals(path, "demaiThree.db")) {
            sqlOpenHelper = FriendshipHelper.create(context, path, param, tabNames, "");
        } else if (TextUtils.equals(path, "demaiFour.db")) {
            sqlOpenHelper = DemaiDB4Helper.create(context, path, param, tabNames, "");
        } else {
            throw new DbException(context.getString(R.string.db_create_exception));
        }
        database = sqlOpenHelper.getDb();
    }

    /**
     * 获取当前的 database
     *
     * @return
     */
    public SQLiteDatabase getDatabase() {
        // Returns the shared handle, so work done through it by the caller goes to the same
        // database as this class.
        return database;
    }

    /**
     * 设置当前的 database
     *
     * @param database
     */
    public void setDatabase(SQLiteDatabase database) {
        // Later calls use the new handle, but sqlOpenHelper is not changed, so table creation
        // passes that new handle to the same helper.
        this.database = database;
    }

    /**
     * 不做任何操作，数据库保持打开
     */
    public void closeDb() {
    }


    /**
     * 更新字段的值
     *
     * @param tabName     表名
     * @param whereClause 更新条件
     * @param whereArgs   更新条件的参数
     * @param values      要更新的值
     * @return 影响到的行数
     */
    public synchronized int updateValue(String tabName, String whereClause, String[] whereArgs, ContentValues values) {
        // Stays 0 when the update throws; the caller cannot tell a failure from a match of no
        // rows.
        int valueCount = 0;
        try {
            // SQLiteDatabase.update writes only the columns present in values; a null whereClause
            // makes it update every row of the table.
            valueCount = database.update(tabName, values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return valueCount;
    }

    /**
     * @param tabName     表名
     * @param values      要更新的值
     * @param whereClause 更新条件，参数用”？“占位
     * @param whereArgs   每个占位符对应的参数
     * @return 影响到的行数
     */
    public synchronized int updateValue(String tabName, ContentValues values, String whereClause,
                                        String[] whereArgs) {
        // Same behaviour as the other updateValue, with the parameters in the order of
        // SQLiteDatabase.update.
        int valueCount = 0;
        try {
            valueCount = database.update(tabName, values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return valueCount;
    }

    /**
     * 根据参修改数据库某几个字段的值
     *
     * @param tabName
     * @param whereClause
     * @param whereArgs
     * @param value
     */
    public synchronized int updateValuesByJavaBean(String tabName, String whereClause,
                                                   String[] whereArgs, Object value) {
        // Builds the column values from the bean itself and hands them to updateValue, so the rows
        // named by whereClause receive every stored field of the bean.
        int valueCount = 0;
        try {
            ContentValues values;
            values = new ContentValues();
            // getDeclaredFields lists only the fields of this exact class, not inherited ones, and
            // includes static fields, so a static field not marked Transient is also written as a
            // column.
            Field[] fields = value.getClass().getDeclaredFields();// 获取类重的字段名
            TableInfo table = TableInfo.get(value.getClass());
            Id id = table.getId();
            for (Field field : fields) {
                // The id column is left out so an update never overwrites the key of the matched
                // rows.
                if (!TextUtils.equals(id.getColumn(), field.getName())) {
                    if (isTransient(field)) {
                        continue;
                    }
                    field.setAccessible(true);
                    String key = field.getName();
                    // Every value is stored as text from string concatenation: an int 3 becomes
                    // "3", a boolean becomes "true" or "false", and a null field becomes the text
                    // "null".
                    String val = field.get(value) + "";
                    values.put(key, val);
                }
            }

            // Calls the synchronized updateValue while this method already holds the same lock,
            // which Java allows because the monitor is reentrant.
            valueCount = updateValue(tabName, whereClause, whereArgs, values);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return valueCount;
    }

    /**
     * 插入多个java_bean
     *
     * @param list 要插入数据库的参数
     * @return 最后插入行的 rowId
     */
    public <T> long insertBeanList(List<? extends Object> list, String tabName) {
        // Returned unchanged when the list is empty or null.
        long code = -1;
        if (list == null || list.size() == 0) {
            return code;
        }
        try {
            int listSize = list.size();
            // The table is checked once using the first element's class, so the list is expected
            // to hold beans that all fit that table.
            checkTableExist2(list.get(0).getClass(), tabName);
            for (int i = 0; i < listSize; i++) {

                // Field lists and the id column are read per element from its own class, so each
                // row is built from that element's fields.
                TableInfo table = TableInfo.get(list.get(i).getClass());
                Id id = table.getId();
                Field[] fields = list.get(i).getClass().getDeclaredFields();// 获取类重的字段名

                ContentValues values = new ContentValues();
                for (int j = 0; j < fields.length; j++) {
                    Field f = fields[j];
                    // Skipping the id column lets SQLite assign the key on insert.
                    if (TextUtils.equals(id.getColumn(), f.getName())) {
                        continue;
                    }
                    if (isTransient(f)) {
                        continue;
                    }
                    f.setAccessible(true);
                    String key = f.getName();
                    String val = f.get(list.get(i)) + "";
                    values.put(key, val);
                }
                // Each row is a separate insert with no transaction; code holds the rowId of the
                // last insert, or -1 if that insert failed, since insert reports errors by
                // returning -1.
                code = database.insert(tabName, null, values);
            }
        } catch (SecurityException | IllegalArgumentException | IllegalAccessException e) {
        }
        return code;
    }

    /**
     * Runs the same steps as insertBeanList: each bean's stored fields are inserted as unescaped
     * text, and the result is the rowId of the last insert.
     */
    public <T> long insertBeanListNoTransfer(List<? extends Object> list, String tabName) {
        long code = -1;
        if (list == null || list.size() == 0) {
            return code;
        }
        try {
            int listSize = list.size();
            checkTableExist2(list.get(0).getClass(), tabName);
            for (int i = 0; i < listSize; i++) {

                TableInfo table = TableInfo.get(list.get(i).getClass());
                Id id = table.getId();
                Field[] fields = list.get(i).getClass().getDeclaredFields();// 获取类重的字段名

                ContentValues values = new ContentValues();
                for (int j = 0; j < fields.length; j++) {
                    Field f = fields[j];
                    if (TextUtils.equals(id.getColumn(), f.getName())) {
                        continue;
                    }
                    if (isTransient(f)) {
                        continue;
                    }
                    f.setAccessible(true);
                    String key = f.getName();
                    String val = f.get(list.get(i)) + "";
                    values.put(key, val);
                }
                code = database.insert(tabName, null, values);
            }
        } catch (SecurityException | IllegalArgumentException | IllegalAccessException e) {
        }
        return code;
    }


    /**
     * 插入一个object
     *
     * @param object java_bean
     * @return 插入行的 rowId
     */
    public <T> long insertObject(T object, String tabName) {
        // Result is the new rowId, or -1 when the insert fails or a reflection error is caught and
        // logged.
        long code = -1;
        Class<? extends Object> clasz;
        try {
            TableInfo table = TableInfo.get(object.getClass());
            Id id = table.getId();

            if (object != null) {
                // Passes the bean instance to the helper, so a missing table is created from this
                // object's description.
                checkTableExist(object, tabName);// 检查数据库表是否存在，如果不存在，则创建
                ContentValues values = new ContentValues();
                clasz = object.getClass();
                Field[] fields = clasz.getDeclaredFields();// 获取类重的字段名
                for (int i = 0; i < fields.length; i++) {
                    Field f = fields[i];
                    if (TextUtils.equals(id.getColumn(), f.getName())) {
                        continue;
                    }

                    if (isTransient(f)) {// 暂时性的可以跳过
                        continue;
                    }
                    f.setAccessible(true);
                    String key = f.getName();
                    // Values are inserted exactly as their string form, without the escaping that
                    // insertObjectWithTransfer applies.
                    String val = f.get(object) + "";
                    values.put(key, val);
                }

                code = database.insert(tabName, null, values);// 将数据插入数据库中

            }
        } catch (SecurityException e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return code;
    }


    /**
     * Takes the same steps as insertObject, storing every field as its plain string form without
     * escaping.
     */
    public <T> long insertObjectNoTransfer(T object, String tabName) {
        long code = -1;
        Class<? extends Object> clasz;
        try {
            TableInfo table = TableInfo.get(object.getClass());
            Id id = table.getId();

            if (object != null) {
                checkTableExist(object, tabName);// 检查数据库表是否存在，如果不存在，则创建
                ContentValues values = new ContentValues();
                clasz = object.getClass();
                Field[] fields = clasz.getDeclaredFields();// 获取类重的字段名
                for (int i = 0; i < fields.length; i++) {
                    Field f = fields[i];
                    if (TextUtils.equals(id.getColumn(), f.getName())) {
                        continue;
                    }

                    if (isTransient(f)) {// 暂时性的可以跳过
                        continue;
                    }
                    f.setAccessible(true);
                    String key = f.getName();
                    String val = f.get(object) + "";
                    values.put(key, val);
                }

                code = database.insert(tabName, null, values);// 将数据插入数据库中

            }
        } catch (SecurityException e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return code;

    }

    /**
     * Differs from insertObject only in passing each value through replace, so strings not
     * starting with "http" are escaped before insert.
     */
    public <T> long insertObjectWithTransfer(T object, String tabName) {
        long code = -1;
        Class<? extends Object> clasz;
        try {
            TableInfo table = TableInfo.get(object.getClass());
            Id id = table.getId();

            if (object != null) {
                checkTableExist(object, tabName);// 检查数据库表是否存在，如果不存在，则创建
                ContentValues values = new ContentValues();
                clasz = object.getClass();
                Field[] fields = clasz.getDeclaredFields();// 获取类重的字段名
                for (int i = 0; i < fields.length; i++) {
                    Field f = fields[i];
                    if (TextUtils.equals(id.getColumn(), f.getName())) {
                        continue;
                    }

                    if (isTransient(f)) {// 暂时性的可以跳过
                        continue;
                    }
                    f.setAccessible(true);
                    String key = f.getName();
                    // A null field first becomes the text "null" through concatenation, so replace
                    // escapes that text rather than returning null.
                    String val = replace(f.get(object) + "");
                    values.put(key, val);
                }

                code = database.insert(tabName, null, values);// 将数据插入数据库中

            }
        } catch (SecurityException e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return code;
    }

    /**
     * 根据条件查询数据
     *
     * @param whereNames  查询条件字段集合
     * @param whereValues 查询条件字段对应的值集合
     * @param clasz       对应的java_bean的类
     * @param orderBy     排序
     * @return 查询结果集合
     */
    public <T> List<T> findItemByWhereValues(String[] whereNames, String[] whereValues,
                                             Class<T> clasz, String tabName, String orderBy, String LimitAndOffSet) {

        // Always returns a list, never null; it is empty when the arguments are rejected or no row
        // matches, and on an error it holds the beans built before the failure.
        Cursor cursor = null;
        List<T> list = new ArrayList<T>();
        // The names and values must be non-empty and of equal length, because value i is bound to
        // the placeholder of name i.
        if (whereNames == null || whereNames.length == 0 || whereValues == null
                || whereValues.length != whereNames.length) {
            return list;
        }
        try {
            // Creates the table first when it is missing, so the query finds an empty table
            // instead of failing on an unknown name.
            checkTableExist2(clasz, tabName);// 检查数据库表是否存在，如果不存在，则创建
            Field[] fields = clasz.getDeclaredFields();
            // Every declared field, Transient ones included, is requested as a column of the same
            // name.
            String[] collums = new String[fields.length];
            for (int i = 0; i < fields.length; i++) {
                fields[i].setAccessible(true);
                collums[i] = fields[i].getName();
            }

            StringBuffer sb = new StringBuffer();
            // Joins one "name=?" term per condition with " and "; for names {"uid","type"} the
            // clause is "uid=? and type=?".
            for (int i = 0; i < whereNames.length; i++) {
                if (i != whereNames.length - 1) {
                    sb.append(whereNames[i] + "=? and ");
                } else {
                    sb.append(whereNames[i] + "=?");
                }
            }
            String whereClause = sb.toString();
            String[] whereArgs = whereValues;
            // LimitAndOffSet goes in as the LIMIT text, such as "20"; orderBy is the text after
            // ORDER BY, without the keywords.
            cursor = database.query(tabName, collums, whereClause, whereArgs, null, null, orderBy,
                    LimitAndOffSet);
            while (cursor.moveToNext()) {
                T bean = clasz.newInstance();
                // For each requested column the inner loop finds the field with the same name, so
                // the cost per row is fields times columns.
                for (String c : collums) {
                    Object objValue = null;
                    for (int i = 0; i < fields.length; i++) {
                        fields[i].setAccessible(true);
                        String fname = fields[i].getName();
                        if (fname.equals(c)) {
                            // Transient fields keep their default value on the new bean, even
                            // though they were requested in the query.
                            if (isTransient(fields[i])) {
                                continue;
                            }
                            // Chooses the cursor getter from the field's simple type name; for any
                            // type not listed, objValue stays null and null is set on the field.
                            String type = fields[i].getType().getSimpleName();
                            if (type.equals("String")) {
                                objValue = cursor.getString(cursor.getColumnIndex(c));
                                String returnStr = (String) objValue;
                                // Non-empty strings that do not contain "http" are passed through
                                // sqliteEscapeReverse, the read-side partner of replace, which
                                // escapes on write.
                                if (!TextUtils.isEmpty(returnStr)
                                        && !returnStr.contains("http")) {
                                    objValue = StringUtils.sqliteEscapeReverse(returnStr);
                                }
                            } else if (type.equals("Long") || type.equals("long")) {
                                objValue = cursor.getLong(cursor.getColumnIndex(c));
                            } else if (type.equals("Integer") || type.equals("int")) {
                                objValue = cursor.getInt(cursor.getColumnIndex(c));
                            } else if (type.equals("boolean")) {
                                // Booleans are read back as text, so the "true" or "false" written
                                // by the insert methods round-trips; any other text gives false.
                                objValue = Boolean.parseBoolean(cursor.getString(cursor
                                        .getColumnIndex(c)));
                            } else if (type.equals("Float") || type.equals("float")) {
                                objValue = cursor.getFloat(cursor.getColumnIndex(c));
                            } else if (type.equals("Double") || type.equals("double")) {
                                objValue = cursor.getDouble(cursor.getColumnIndex(c));
                            } else if (type.equals("Short") || type.equals("short")) {
                                objValue = cursor.getShort(cursor.getColumnIndex(c));
                            }
                            // Reached only when the field name matched the column.
                            fields[i].set(bean, objValue);
                        }
                    }
                }
                list.add(bean);
            }
        } catch (Exception e) {
            // Logged and swallowed, so a failure is seen only as a shorter list.
            LogUtils.e("findItemByWhereValues:" + e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }


    /**
     * Same query and mapping as findItemByWhereValues, but strings are returned exactly as stored,
     * with no reverse escaping.
     */
    public <T> List<T> findItemByWhereValuesNoTransfer(String[] whereNames, String[] whereValues,
                                                       Class<T> clasz, String tabName, String orderBy, String LimitAndOffSet) {

        Cursor cursor = null;
        List<T> list = new ArrayList<T>();
        if (whereNames == null || whereNames.length == 0 || whereValues == null
                || whereValues.length != whereNames.length) {
            return list;
        }
        try {
            checkTableExist2(clasz, tabName);// 检查数据库表是否存在，如果不存在，则创建
            Field[] fields = clasz.getDeclaredFields();
            String[] collums = new String[fields.length];
            for (int i = 0; i < fields.length; i++) {
                fields[i].setAccessible(true);
                collums[i] = fields[i].getName();
            }

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < whereNames.length; i++) {
                if (i != whereNames.length - 1) {
                    sb.append(whereNames[i] + "=? and ");
                } else {
                    sb.append(whereNames[i] + "=?");
                }
            }
            String whereClause = sb.toString();
            String[] whereArgs = whereValues;
            cursor = database.query(tabName, collums, whereClause, whereArgs, null, null, orderBy,
                    LimitAndOffSet);
            while (cursor.moveToNext()) {
                T bean = clasz.newInstance();
                for (String c : collums) {
                    Object objValue = null;
                    for (int i = 0; i < fields.length; i++) {
                        fields[i].setAccessible(true);
                        String fname = fields[i].getName();
                        if (fname.equals(c)) {
                            if (isTransient(fields[i])) {
                                continue;
                            }
                            String type = fields[i].getType().getSimpleName();
                            if (type.equals("String")) {
                                objValue = cursor.getString(cursor.getColumnIndex(c));
                            } else if (type.equals("Long") || type.equals("long")) {
                                objValue = cursor.getLong(cursor.getColumnIndex(c));
                            } else if (type.equals("Integer") || type.equals("int")) {
                                objValue = cursor.getInt(cursor.getColumnIndex(c));
                            } else if (type.equals("boolean")) {
                                objValue = Boolean.parseBoolean(cursor.getString(cursor
                                        .getColumnIndex(c)));
                            } else if (type.equals("Float") || type.equals("float")) {
                                objValue = cursor.getFloat(cursor.getColumnIndex(c));
                            } else if (type.equals("Double") || type.equals("double")) {
                                objValue = cursor.getDouble(cursor.getColumnIndex(c));
                            } else if (type.equals("Short") || type.equals("short")) {
                                objValue = cursor.getShort(cursor.getColumnIndex(c));
                            }
                            fields[i].set(bean, objValue);
                        }
                    }
                }
                list.add(bean);
            }
        } catch (Exception e) {
            LogUtils.e("findItemByWhereValues:" + e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * 根据条件whereName和whereValue查询字段数据，并保存在java_bean中
     *
     * @return java_bean集合，如果不存在，则为空集合
     */
    public <T> List<T> findItemsByWhereAndWhereValue(String whereName, String whereValue,
                                                     Class<T> clasz, String tabName, String orderBy) {
        // Does not create a missing table, so querying an unknown table is logged and returns an
        // empty list.
        List<T> list = new ArrayList<T>();
        Cursor c = null;
        try {
            Field[] fields = clasz.getDeclaredFields();// 获取类重的字段名
            int length = fields.length;
            String[] collums = new String[length];
            for (int i = 0; i < length; i++) {
                fields[i].setAccessible(true);
                collums[i] = fields[i].getName();
            }
            // This local where hides the field of the same name; the raw-SQL branch below reaches
            // the field through this.where.
            String where = whereName + "=?";
            String[] whereArgs = {whereValue};
            // With both name and value empty the whole table is read, ordered by orderBy if given.
            if (TextUtils.isEmpty(whereName) && TextUtils.isEmpty(whereValue)) {
                where = null;
                whereArgs = null;
                c = database.query(tabName, collums, where, whereArgs, null, null, orderBy);
            } else if (!TextUtils.isEmpty(whereName) && TextUtils.isEmpty(whereValue)) {
                String sql = sel + tabName + this.where + whereName;
                if (!TextUtils.isEmpty(orderBy)) {
                    sql = sql + " " + orderBy;
                }
                c = database.rawQuery(sql, null);
            } else {
                // Any other case binds whereValue to "whereName=?", e.g. name "uid" and value "5"
                // give uid=? with "5" bound.
                c = database.query(tabName, collums, where, whereArgs, null, null, orderBy);
            }
            while (c.moveToNext()) {
                T bean = clasz.newInstance();
                for (String collum : collums) {
                    Object objValue = null;
                    for (int i = 0; i < fields.length; i++) {
                        fields[i].setAccessible(true);
                        String fname = fields[i].getName();
                        if (fname.equals(collum)) {

                            // Transient fields are not skipped in this method, so each declared
                            // field needs a matching column in the result, or reading it throws
                            // and ends the loop.
                            String type = fields[i].getType().getSimpleName();
                            if (type.equals("String")) {
                                objValue = c.getString(c.getColumnIndex(collum));
                                String returnStr = (String) objValue;
                                // Same reverse-escaping rule as findItemByWhereValues: non-empty
                                // strings without "http" are passed through sqliteEscapeReverse.
                                if (!TextUtils.isEmpty(returnStr)
                                        && !returnStr.contains("http")) {
                                    objValue = StringUtils.sqliteEscapeReverse(returnStr);
                                }
                            } else if (type.equals("Long") || type.equals("long")) {
                                objValue = c.getLong(c.getColumnIndex(collum));
                            } else if (type.equals("Integer") || type.equals("int")) {
                                objValue = c.getInt(c.getColumnIndex(collum));
                            } else if (type.equals("boolean")) {
                                objValue = Boolean.parseBoolean(c.getString(c
                                        .getColumnIndex(collum)));
                            } else if (type.equals("Float") || type.equals("float")) {
                                objValue = c.getFloat(c.getColumnIndex(collum));
                            } else if (type.equals("Double") || type.equals("double")) {
                                objValue = c.getDouble(c.getColumnIndex(collum));
                            } else if (type.equals("Short") || type.equals("short")) {
                                objValue = c.getShort(c.getColumnIndex(collum));
                            }
                            fields[i].set(bean, objValue);

                        }
                    }
                }
                list.add(bean);
            }
        } catch (Exception e) {
            // On error the beans read so far are still returned; the cursor is closed in finally
            // either way.
            LogUtils.e("findItemsByWhereAndWhereValue:" + e);
        } finally {
            if (c != null)
                c.close();
        }
        return list;
    }


    /**
     * Same three query cases as findItemsByWhereAndWhereValue, returning strings as stored, with
     * no reverse escaping.
     */
    public <T> List<T> findItemsByWhereAndWhereValueNoTransfer(String whereName, String whereValue,
                                                               Class<T> clasz, String tabName, String orderBy) {
        List<T> list = new ArrayList<T>();
        Cursor c = null;
        try {
            Field[] fields = clasz.getDeclaredFields();// 获取类重的字段名
            int length = fields.length;
            String[] collums = new String[length];
            for (int i = 0; i < length; i++) {
                fields[i].setAccessible(true);
                collums[i] = fields[i].getName();
            }
            String where = whereName + "=?";
            String[] whereArgs = {whereValue};
            if (TextUtils.isEmpty(whereName) && TextUtils.isEmpty(whereValue)) {
                where = null;
                whereArgs = null;
                c = database.query(tabName, collums, where, whereArgs, null, null, orderBy);
            } else if (!TextUtils.isEmpty(whereName) && TextUtils.isEmpty(whereValue)) {
                String sql = sel + tabName + this.where + whereName;
                if (!TextUtils.isEmpty(orderBy)) {
                    sql = sql + " " + orderBy;
                }
                c = database.rawQuery(sql, null);
            } else {
                c = database.query(tabName, collums, where, whereArgs, null, null, orderBy);
            }
            while (c.moveToNext()) {
                T bean = clasz.newInstance();
                for (String collum : collums) {
                    Object objValue = null;
                    for (int i = 0; i < fields.length; i++) {
                        fields[i].setAccessible(true);
                        String fname = fields[i].getName();
                        if (fname.equals(collum)) {

                            String type = fields[i].getType().getSimpleName();
                            if (type.equals("String")) {
                                objValue = c.getString(c.getColumnIndex(collum));
                            } else if (type.equals("Long") || type.equals("long")) {
                                objValue = c.getLong(c.getColumnIndex(collum));
                            } else if (type.equals("Integer") || type.equals("int")) {
                                objValue = c.getInt(c.getColumnIndex(collum));
                            } else if (type.equals("boolean")) {
                                objValue = Boolean.parseBoolean(c.getString(c
                                        .getColumnIndex(collum)));
                            } else if (type.equals("Float") || type.equals("float")) {
                                objValue = c.getFloat(c.getColumnIndex(collum));
                            } else if (type.equals("Double") || type.equals("double")) {
                                objValue = c.getDouble(c.getColumnIndex(collum));
                            } else if (type.equals("Short") || type.equals("short")) {
                                objValue = c.getShort(c.getColumnIndex(collum));
                            }
                            fields[i].set(bean, objValue);

                        }
                    }
                }
                list.add(bean);
            }
        } catch (Exception e) {
            LogUtils.e("findItemsByWhereAndWhereValue:" + e);
        } finally {
            if (c != null)
                c.close();
        }
        return list;
    }

    /**
     * 根据条件whereClause和whereArgs删除数据
     *
     *
     * @return 删除的数据的行数
     */
    public int deleteItem(String tabName, String whereClause, String[] whereArgs) {
        // Returns 0 when the delete throws, so a failure cannot be told from a delete of no rows.
        int delnum = 0;

        try {
            // SQLiteDatabase.delete removes every row of the table when whereClause is null.
            delnum = database.delete(tabName, whereClause, whereArgs);
        } catch (Exception e) {

            LogUtils.e(e.getMessage());
        }
        return delnum;
    }

    /**
     * 查询数据库的总条数。有判断条件
     *
     * @param whereNames
     * @param whereValues
     * @param tabName
     * @return
     */
    public long getCount(String[] whereNames, String[] whereValues, String tabName) {
        // Counts rows matching every given name with an "and" between them; with null or empty
        // names the whole table is counted.
        int COUNT = 0;
        Cursor c = null;
        // For names {"uid"} the statement is "SELECT COUNT(*) FROM tab WHERE uid=?", with
        // whereValues bound in order.
        StringBuilder sqlSb = new StringBuilder(selCount);
        sqlSb.append(tabName);
        if (whereNames != null && whereNames.length > 0) {
            sqlSb.append(where);
            for (int i = 0; i < whereNames.length; i++) {
                if (i != whereNames.length - 1) {
                    sqlSb.append(whereNames[i] + "=? and ");
                } else {
                    sqlSb.append(whereNames[i] + "=?");
                }
            }
        }
        // Not wrapped in try, so a bad table or column name throws out of this method; whereValues
        // must have one entry per name.
        c = database.rawQuery(sqlSb.toString(), whereValues);
        if (c.moveToFirst()) {
            // COUNT(*) always returns one row, so the first column of the first row is the count,
            // returned widened to long.
            COUNT = c.getInt(0);
        }
        c.close();
        return COUNT;
    }

    /**
     * 查询数据库的总条数。无判断条件
     *
     * @param sql
     * @param tabName
     * @return
     */
    public long getCountBySql(String sql, String tabName) {
        // Reads the first column of the first row of any statement; it stays 0 when there are no
        // rows or the query throws.
        int COUNT = 0;
        try {
            Cursor c = database.rawQuery(sql, null);
            if (c.moveToFirst()) {
                COUNT = c.getInt(0);
            }
            c.close();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return COUNT;
    }

    /**
     * 自定义转换数据库
     *
     * @param clazz      对应的java_bean的类
     * @param strSQL     自定义转换SQL语句
     * @param selTabName 查询的指定表名
     * @return 集合，出错时为 null
     */
    public <T> List<T> findAllBySql(Class<T> clazz, String strSQL, String selTabName) {
        List<T> listResult;
        Cursor cursor = null;
        // Runs outside the try, before the query, so a missing table is created first and the
        // query then sees it empty rather than unknown.
        checkTableExist2(clazz, selTabName);
        try {
            cursor = database.rawQuery(strSQL, null);
            listResult = new ArrayList<T>();
            while (cursor.moveToNext()) {
                // Row-to-bean mapping is left to CursorUtils.getEntity.
                T t = CursorUtils.getEntity(cursor, clazz);
                listResult.add(t);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            // Unlike the finders above, which return a list, this returns null on error, so
            // callers must check for null.
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return listResult;
    }


    /**
     * Same as findAllBySql, with rows mapped by CursorUtils.getEntityNoTransfer instead.
     */
    public <T> List<T> findAllBySqlNoTransfer(Class<T> clazz, String strSQL, String selTabName) {
        List<T> listResult;
        Cursor cursor = null;
        checkTableExist2(clazz, selTabName);
        try {
            cursor = database.rawQuery(strSQL, null);
            listResult = new ArrayList<T>();
            while (cursor.moveToNext()) {
                T t = CursorUtils.getEntityNoTransfer(cursor, clazz);
                listResult.add(t);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return listResult;
    }

    /**
     * 执行SQL语句，返回每行第一列的值
     *
     * @param strSQL 自定义SQL语句
     * @return 集合，出错时为 null
     */
    public List<String> findTablesBySql(String strSQL) {
        List<String> item = null;
        // Runs before the try, so an error in strSQL itself throws to the caller; only errors
        // while reading rows give null.
        Cursor cursor = database.rawQuery(strSQL, null);

        try {
            item = new ArrayList<String>();
            while (cursor.moveToNext()) {
                // Takes column 0 of each row as text, e.g. "SELECT name FROM sqlite_master" gives
                // one table name per row.
                item.add(cursor.getString(0));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return item;
    }

    /**
     * 根据表名 删除表
     *
     * @param tname
     */
    public void dropTable(String tname) {
        try {
            // Checks sqlite_master first, so a table that does not exist is skipped without an
            // error.
            if (tname != null && tableIsExist(tname)) {
                // The name is joined in without quotes, so it must be a plain identifier;
                // dropTables quotes it instead.
                String sql = "drop table " + tname;
                database.execSQL(sql);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    public void dropTables(List<String> tnames) {
        // A null or empty list returns before any transaction is opened.
        if (tnames == null || tnames.size() <= 0) {
            return;
        }
        try {
            // All drops run in one transaction: if any of them throws, setTransactionSuccessful is
            // skipped and endTransaction rolls back all the drops in the list.
            database.beginTransaction();
            for (int i = 0; i < tnames.size(); i++) {
                String tname = tnames.get(i);
                // Missing tables are skipped, so a list with unknown names still drops the rest.
                if (!tableIsExist(tname)) {
                    continue;
                }
                String sql = "DROP TABLE '" + tname + "'";
                database.execSQL(sql);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        } finally {
            // Always runs, ending the transaction opened above, whether it is committed or rolled
            // back.
            database.endTransaction();
        }
    }

    /**
     * 判断某张表是否存在
     *
     * @param tabName 表名
     * @return
     */
    public boolean tableIsExist(String tabName) {
        boolean result = false;
        Cursor c = null;
        try {
            // Binds the name, so it is compared as a value; the query returns exactly one count
            // row.
            String sql = "SELECT COUNT(*) AS c FROM sqlite_master WHERE type ='table' AND name =? ";
            c = database.rawQuery(sql, new String[]{tabName});
            if (c != null && c.moveToNext()) {
                int count = c.getInt(0);
                // A count of 0 or any exception leaves the result false.
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return result;
    }

    /**
     * 如果tabName这张表不存在. 则创建这个表
     *
     * @param value   类对象
     * @param tabName 要创建的表名
     */
    public void checkTableExist(Object value, String tabName) {
        // Runs the tableIsExist query on each call, so callers that insert many rows pay for it
        // each time.
        if (!tableIsExist(tabName)) {
            sqlOpenHelper.initTable(database, tabName, value);
        }
    }

    /**
     * Takes the class rather than an instance; unlike checkTableExist, a failure while creating
     * the table is printed and not thrown.
     */
    public void checkTableExist2(Class value, String tabName) {
        try {
            if (!tableIsExist(tabName)) {
                sqlOpenHelper.initTable2(database, tabName, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 字段是否是暂时的，即在数据库中不需要存在
    private boolean isTransient(Field field) {
        // A field is left out of writes when it carries the Transient annotation from this
        // package.
        if (field.getAnnotation(Transient.class) != null) {
            return true;
        }
        return false;
    }

    public void execSQL(String sql) {
        try {
            // Errors are logged and swallowed, so the caller gets no sign the statement failed.
            database.execSQL(sql);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    public void execSynSQL(String sql) {
        try {
            // Holds the lock on the DBDataCleanTask class object, so this statement does not run
            // at the same time as other code that locks that same object.
            synchronized (DBDataCleanTask.class) {
                database.execSQL(sql);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Progress hooks for insertBeanList3, which calls start first, then exactly one of complete or
     * error.
     */
    public interface DataCallBack {
        public void dataInsertStart();

        public void dataInsertComplete();

        public void dataInsertError();
    }

    /**
     * Writes each bean with INSERT OR REPLACE, so a row that conflicts with an existing row on the
     * table's unique constraints replaces it. The result is the initial -1 on every path.
     */
    public <T> long insertOrReplaceBeanList(List<? extends Object> list, String tabName) {
        long code = -1;
        if (list == null || list.size() == 0) {
            return code;
        }
        try {
            int listSize = list.size();
            // Table creation uses the first element's class, as in insertBeanList.
            checkTableExist2(list.get(0).getClass(), tabName);
            for (int i = 0; i < listSize; i++) {

                TableInfo table = TableInfo.get(list.get(i).getClass());
                Id id = table.getId();
                Field[] fields = list.get(i).getClass().getDeclaredFields();// 获取类重的字段名

                List<String> colkeys = new LinkedList<String>();
                List<String> colvals = new LinkedList<String>();

                for (int j = 0; j < fields.length; j++) {
                    Field f = fields[j];
                    if (TextUtils.equals(id.getColumn(), f.getName())) {
                        continue;
                    }
                    if (isTransient(f)) {
                        continue;
                    }
                    f.setAccessible(true);
                    colkeys.add(f.getName());
                    // Names and values are collected in matching order so column i and bind
                    // argument i line up.
                    colvals.add(f.get(list.get(i)) + "");
                }

                // For fields name and age on table t, the statement is "INSERT OR REPLACE INTO
                // t(name,age)VALUES(?,?)".
                StringBuffer sbcol = new StringBuffer("INSERT OR REPLACE INTO ");
                sbcol.append(tabName);
                sbcol.append("(");
                for (String colname : colkeys) {
                    sbcol.append(colname).append(",");
                }
                // Removes the comma after the last column name.
                sbcol.deleteCharAt(sbcol.toString().length() - 1);
                sbcol.append(")");
                sbcol.append("VALUES");
                sbcol.append("(");
                Object[] bindArgs = new Object[colvals.size()];
                int k = 0;
                for (String colval : colvals) {
                    sbcol.append("?,");
                    // Each value goes through replace before binding, so strings not starting with
                    // "http" are stored escaped.
                    bindArgs[k++] = replace(colval);
                }
                sbcol.deleteCharAt(sbcol.toString().length() - 1);
                sbcol.append(")");
                String sql = sbcol.toString();
                // Bound arguments keep the values out of the SQL text. There is no transaction, so
                // an exception leaves earlier rows written and skips the rest.
                database.execSQL(sql, bindArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Builds and runs the same escaped INSERT OR REPLACE statements as insertOrReplaceBeanList,
     * one per bean.
     */
    public <T> long insertOrReplaceBeanListWithTransfer(List<? extends Object> list, String tabName) {
        long code = -1;
        if (list == null || list.size() == 0) {
            return code;
        }
        try {
            int listSize = list.size();
            checkTableExist2(list.get(0).getClass(), tabName);
            for (int i = 0; i < listSize; i++) {

                TableInfo table = TableInfo.get(list.get(i).getClass());
                Id id = table.getId();
                Field[] fields = list.get(i).getClass().getDeclaredFields();// 获取类重的字段名

                List<String> colkeys = new LinkedList<String>();
                List<String> colvals = new LinkedList<String>();

                for (int j = 0; j < fields.length; j++) {
                    Field f = fields[j];
                    if (TextUtils.equals(id.getColumn(), f.getName())) {
                        continue;
                    }
                    if (isTransient(f)) {
                        continue;
                    }
                    f.setAccessible(true);
                    colkeys.add(f.getName());
                    colvals.add(f.get(list.get(i)) + "");
                }

                StringBuffer sbcol = new StringBuffer("INSERT OR REPLACE INTO ");
                sbcol.append(tabName);
                sbcol.append("(");
                for (String colname : colkeys) {
                    sbcol.append(colname).append(",");
                }
                sbcol.deleteCharAt(sbcol.toString().length() - 1);
                sbcol.append(")");
                sbcol.append("VALUES");
                sbcol.append("(");
                Object[] bindArgs = new Object[colvals.size()];
                int k = 0;
                for (String colval : colvals) {
                    sbcol.append("?,");
                    bindArgs[k++] = replace(colval);
                }
                sbcol.deleteCharAt(sbcol.toString().length() - 1);
                sbcol.append(")");
                String sql = sbcol.toString();
                database.execSQL(sql, bindArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Like insertOrReplaceBeanList, but values are bound as stored strings without escaping.
     */
    public <T> long insertOrReplaceBeanListNoTransfer(List<? extends Object> list, String tabName) {
        long code = -1;
        if (list == null || list.size() == 0) {
            return code;
        }
        try {
            int listSize = list.size();
            checkTableExist2(list.get(0).getClass(), tabName);
            for (int i = 0; i < listSize; i++) {

                TableInfo table = TableInfo.get(list.get(i).getClass());
                Id id = table.getId();
                Field[] fields = list.get(i).getClass().getDeclaredFields();// 获取类重的字段名

                List<String> colkeys = new LinkedList<String>();
                List<String> colvals = new LinkedList<String>();

                for (int j = 0; j < fields.length; j++) {
                    Field f = fields[j];
                    if (TextUtils.equals(id.getColumn(), f.getName())) {
                        continue;
                    }
                    if (isTransient(f)) {
                        continue;
                    }
                    f.setAccessible(true);
                    colkeys.add(f.getName());
                    colvals.add(f.get(list.get(i)) + "");
                }

                StringBuffer sbcol = new StringBuffer("INSERT OR REPLACE INTO ");
                sbcol.append(tabName);
                sbcol.append("(");
                for (String colname : colkeys) {
                    sbcol.append(colname).append(",");
                }
                sbcol.deleteCharAt(sbcol.toString().length() - 1);
                sbcol.append(")");
                sbcol.append("VALUES");
                sbcol.append("(");
                // 值不做转义，以绑定参数传入
                for (String colval : colvals) {
                    sbcol.append("?,");
                }
                sbcol.deleteCharAt(sbcol.toString().length() - 1);
                sbcol.append(")");
                String sql = sbcol.toString();
                // colvals.toArray keeps the order the column names were appended in, so each value
                // meets its own placeholder.
                database.execSQL(sql, colvals.toArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    public <T> long insertBeanList3(List<? extends Object> list, String tabName,
                                    DataCallBack dataCallBack) {
        // Result is the initial -1 on every path; outcome is reported through dataCallBack
        // instead.
        long code = -1;
        try {
            if (dataCallBack != null) {
                dataCallBack.dataInsertStart();
            }
            // An empty or null list still reaches dataInsertComplete without writing anything.
            if (list != null && list.size() != 0) {

                int listSize = list.size();
                checkTableExist2(list.get(0).getClass(), tabName);

                for (int i = 0; i < listSize; i++) {
                    // Every element must be a CircleDetail; any other type throws
                    // ClassCastException, which ends the loop and triggers dataInsertError.
                    CircleDetail dbf = (CircleDetail) list.get(i);
                    StringBuffer sbcol = new StringBuffer("INSERT OR REPLACE INTO ");
                    sbcol.append(tabName);
                    // Ten fixed columns in a fixed order, matching the ten bind arguments below
                    // one to one.
                    sbcol.append("(uid,addtime,time,flag,post,company,nickname,status,role,remind)");
                    sbcol.append(" VALUES(?,?,?,?,?,?,?,?,?,?)");
                    String sql = sbcol.toString();
                    // uid and addtime are bound as plain text; the other eight go through replace,
                    // and a null value ends up as the text "null" after concatenation.
                    Object[] bindArgs = new Object[]{
                            dbf.getUid() + "",
                            dbf.getAddtime() + "",
                            replace(dbf.getTime() + "") + "",
                            replace(dbf.getFlag()) + "",
                            replace(dbf.getPost()) + "",
                            replace(dbf.getCompany()) + "",
                            replace(dbf.getNickname()) + "",
                            replace(dbf.getStatus()) + "",
                            replace(dbf.getRole() + "") + "",
                            replace(dbf.getRemind() + "") + ""};

                    // Rows are written one by one without a transaction, so an error leaves the
                    // earlier rows in place.
                    database.execSQL(sql, bindArgs);
                }
            }
            if (dataCallBack != null) {
                dataCallBack.dataInsertComplete();
            }
        } catch (Exception e) {
            // Runs only for exceptions thrown after dataInsertStart; dataInsertComplete is not
            // called in that case.
            if (dataCallBack != null) {
                dataCallBack.dataInsertError();
            }
            e.printStackTrace();
        }
        return code;
    }

    private String replace(String param) {
        // Null and text starting with "http" are returned unchanged; everything else is passed to
        // StringUtils.sqliteEscape.
        if (param == null || param.startsWith("http")) {
            return param;
        }
        return StringUtils.sqliteEscape(param);
    }

    public boolean checkColumnExists(String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // Reads the table's column names from an empty result and looks for columnName among
            // them. A missing table counts as not having the column.
            cursor = database.rawQuery(
                    "select * from \"" + tableName + "\" limit 0", null);
            // An empty result still carries the column names, so getColumnIndex returns -1 only
            // when the column is absent.
            if (null != cursor && cursor.getColumnIndex(columnName) != -1) {
                result = true;
            }
        } catch (Exception e) {
            LogUtils.e("FinalDBDemai", "checkColumnExists..." + e.getMessage());
        } finally {
            // Closes only an open cursor; when rawQuery throws, the cursor is still null and
            // nothing is closed.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    public List<String> getChatNoColTableAlls(String colname) {
        List<String> chatTB = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // Lists tables whose name contains "CHAT" (any ASCII case, because LIKE is
            // case-insensitive) and whose CREATE statement does not contain colname anywhere. The
            // colname is matched as a substring of that text. Returns an empty list on error.
            cursor = database
                    .rawQuery(
                            "select name from sqlite_master where type ='table' and name like ? and sql not like ?",
                            new String[]{"%CHAT%", "%" + colname + "%"});
            // Collects column 0, the table name, of each matching row of sqlite_master.
            while (cursor.moveToNext()) {
                chatTB.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return chatTB;
    }
}

/*
 * Gives reflection-based read and write access to one of four fixed SQLite database files, chosen
 * by name in the constructor through a matching helper that also creates tables. Writes turn an
 * entity object into a row by walking the fields declared on its runtime class. They skip the
 * primary-key field and @Transient fields, and they store each value as text. Reads either hand
 * each cursor row to CursorUtils or fill a new instance by switching on each field's type name.
 * Many reads and writes first check sqlite_master and create the target table from the entity's
 * class or instance if it is absent. Most methods catch their exceptions, log or print them, and
 * return a default (0, -1, null or a possibly partial list), so a caller often cannot tell a
 * failure from an empty result.
 */
package com.here.business.db.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.here.business.R;
import com.here.business.db.afinal.annotation.sqlite.Transient;
import com.here.business.db.afinal.helper.ChatHelper;
import com.here.business.db.afinal.helper.DemaiDB4Helper;
import com.here.business.db.afinal.helper.FriendshipHelper;
import com.here.business.db.afinal.helper.SystemMessageHelper;
import com.here.business.db.afinal.sqlite.CursorUtils;
import com.here.business.db.afinal.sqlite.DemaiMySqliteOpenHelper;
import com.here.business.db.afinal.table.Id;
import com.here.business.db.afinal.table.TableInfo;
import com.here.business.db.afinal.exception.DbException;
import com.here.business.task.DatabaseMaintenance;
import com.here.business.utils.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Reflection-based access to the app's SQLite databases.
 */

public class FinalDb {
    /**
     * Set once by a constructor to the helper for the chosen file; it supplies the database handle
     * and builds missing tables through initTable and initTable2.
     */
    private DemaiMySqliteOpenHelper dbProvider;
    /**
     * Handle taken from the helper at construction; every query and statement in this class runs
     * on it.
     */
    private SQLiteDatabase database;
    /**
     * The name must equal one of the four literal file names, compared exactly, or a DbException
     * with a localized message is thrown before any field is set. Each helper gets null listeners,
     * null SQL strings and an empty string.
     */
    public FinalDb(Context context ,String dbname) {
        if (TextUtils.equals(dbname, "demaiOne.db")) {
            dbProvider = ChatHelper.create(context, "demaiOne.db", null, null, "");
        }else if(TextUtils.equals(dbname, "demaiTwo.db")) {
            dbProvider = SystemMessageHelper.create(context, dbname, null, null, "");
        }else if (TextUtils.equals(dbname, "demaiThree.db")) {
            dbProvider = FriendshipHelper.create(context, dbname, null, null, "");
        }else if (TextUtils.equals(dbname, "demaiFour.db")) {
            dbProvider = DemaiDB4Helper.create(context, dbname, null, null, "");
        }else {
            throw new DbException(context.getString(R.string.the_database_error));
        }
        database = dbProvider.getDb();
    }
    
    /**
     * Same dispatch as the other constructor, but listener and sqlstrs are forwarded to the
     * helper. The upgrade parameter is not forwarded; each helper receives an empty string in that
     * position.
     */
    public FinalDb(Context context ,String dbname,Object[] listener, String[] sqlstrs,String upgrade) {
        if (TextUtils.equals(dbname, "demaiOne.db")) {
            dbProvider = ChatHelper.create(context, dbname, listener, sqlstrs, "");
        }else if(TextUtils.equals(dbname, "demaiTwo.db")) {
            dbProvider = SystemMessageHelper.create(context, dbname, listener, sqlstrs, "");
        }else if (TextUtils.equals(dbname, "demaiThree.db")) {
            dbProvider = FriendshipHelper.create(context, dbname, listener, sqlstrs, "");
        }else if (TextUtils.equals(dbname, "demaiFour.db")) {
            dbProvider = DemaiDB4Helper.create(context, dbname, listener, sqlstrs, "");
        }else {
            throw new DbException(context.getString(R.string.the_database_error));
        }
        database = dbProvider.getDb();
    }

    private boolean isIgnoredField(Field field) {
        Transient ignore = field.getAnnotation(Transient.class);
        if (ignore != null) {
            return true;
        }
        return false;
    }

    /**
     * Raw SQL fragments joined in findByWhere's column-only branch, so the spaces around WHERE
     * matter.
     */
    private String whereKeyword = " WHERE ";

    private String selectPrefix = "SELECT * FROM ";

    private String countPrefix = "SELECT COUNT(*) FROM ";

    /**
     *
     * @param tableName
     * @param table
     * @param whereClause
     * @param whereArgs
     * @return
     */
    public synchronized int update(String tableName, ContentValues table, String whereClause, String[] whereArgs) {
        int update = 0;
        try {
            // Returns the number of rows changed. On any exception it logs and returns 0, which
            // looks the same as a condition that matched nothing. The method locks this instance,
            // so it is serialized with the other synchronized updates.
            update = database.update(tableName, table, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.errorMessage(e.getMessage());
        }
        return update;
    }

    /**
     * delete members
     *
     * @param clazz
     */
    public int delete(String clazz, String whereclause, String[] whereArgs) {
        int result = 0;
        try {

            // The first argument is passed as the table name. Returns rows deleted, or 0 after
            // logging an error. Unlike the update methods, it does not take this instance's lock.
            result = database.delete(clazz, whereclause, whereArgs);
        } catch (Exception e) {
            Logger.errorMessage(e.getMessage());
        }
        return result;
    }

    /**
     * 根据条件更新多条数据
     *
     * @param tabName     表名
     * @param whereClause 条件语句
     * @param whereArgs   条件参数
     * @param table   更新后的数据
     * @return
     */
    public synchronized int updateWithValues(String tabName, String whereClause,
                                             String[] whereArgs, ContentValues table) {
        int result = 0;
        try {
            // Same as update with the arguments reordered. updateObject calls it while already
            // holding this lock, which Java monitors allow because they are reentrant.
            result = database.update(tabName, table, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.errorMessage(e.getMessage());
        }
        return result;
    }

    /**
     * 批量更新表中某一类型的数据把相同更新为一样
     *
     * @param tabName     表名
     * @param whereClause 条件语句
     * @param whereArgs   条件参数
     * @param clazz       对象
     * @return
     */
    public synchronized int updateObject(String tabName, String whereClause, String[] whereArgs, Object clazz) {
        // Despite its name, this holds the number of rows updated, or 0 on failure.
        int delNum = 0;
        try {
            ContentValues values = new ContentValues();

            // Only fields declared on the runtime class are written, not inherited ones. The
            // primary key column and @Transient fields are left out.
            Field[] field = clazz.getClass().getDeclaredFields();
            // Fails with an exception, caught below, if the class has no table info. The key is
            // skipped by comparing its column name with each field name, so this only works when
            // the two names are the same.
            Id value = TableInfo.get(clazz.getClass()).getId();
            for (Field f : field) {
                String pkName = value.getColumn();
                if (TextUtils.equals(pkName, f.getName())) {//跳过主键
                    continue;
                }
                if (isIgnoredField(f)) {//跳过忽略字段
                    continue;
                }
                f.setAccessible(true);
                // Every value is stored as text through string concatenation. For example, int 5
                // becomes "5", and a null field becomes the four-letter text "null" rather than
                // SQL NULL.
                String str = "" + f.get(clazz);
                values.put(f.getName(), str);
            }
            // The same condition and values apply to every matching row, so all matched rows get
            // identical non-key columns.
            delNum = updateWithValues(tabName, whereClause, whereArgs, values);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.errorMessage(e.getMessage());
        }
        return delNum;
    }


    /**
     * insert members
     *
     * @param clazz
     */
    public <T> long insert(T clazz, String dbName) {
        // Stays -1 when nothing is inserted or a caught reflection exception occurs.
        long num = -1;
        try {
            // Table info is looked up from the runtime class, so a subclass instance is described
            // by its own class.
            Id pkValue = TableInfo.get(clazz.getClass()).getId();
            if (clazz != null) {
                // Creates the table from this instance if sqlite_master has no table by that name;
                // the insert below relies on the columns it creates.
                prepareTable(clazz, dbName);
                ContentValues values = new ContentValues();
                Field[] field = clazz.getClass().getDeclaredFields();

                for (int i = 0; i < field.length; i++) {
                    String pkName = pkValue.getColumn();
                    if (TextUtils.equals(pkName, field[i].getName())) {//跳过主键
                        continue;
                    }
                    if (isIgnoredField(field[i])) {//跳过忽略字段
                        continue;
                    }
                    field[i].setAccessible(true);
                    String fieldName = field[i].getName();
                    // Single quotes are removed rather than escaped, so "it's" is stored as "its".
                    // The value is bound through ContentValues in any case.
                    String str = "" + field[i].get(clazz);
                    if (str.contains("'")) {
                        str = str.replace("'", "");
                    }
                    values.put(fieldName, str);

                }
                // Returns the new row id, or -1 when SQLite rejects the row. Only the three
                // reflection exceptions below are caught, so other runtime exceptions reach the
                // caller.
                num =  database.insert(dbName, null, values);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            Logger.errorMessage(e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Logger.errorMessage(e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Logger.errorMessage(e.getMessage());
        }
        return num;
    }

    /**
     * Reads the first column of the first row as an int and widens it to long. It gives 0 when
     * there are no rows or after an error is logged. The cursor is closed only on the normal path.
     */
    public long queryInt(String sql,String dbName) {
        long cursor = 0;
        try {
            Cursor c = database.rawQuery(sql, null);
            if (c.moveToFirst()) {
                cursor=c.getInt(0);
            }
            c.close();
        } catch (Exception e) {
            Logger.errorMessage(e.getMessage());
        }
        return cursor;
    }

    /**
     * insert members
     *
     * @param clazzs
     */
    public <T> long insertList(List<? extends Object> clazzs, String dbName) {
        // After the loop this holds the row id of the last insert only; it stays -1 for a null or
        // empty list.
        long num = -1;
        try {
            if (clazzs != null && clazzs.size() != 0) {
                int count = clazzs.size();
                Object clazz = clazzs.get(0);
                // The table is created from the first element's class, so later elements are
                // expected to share its columns.
                createTableIfMissing(clazz.getClass(), dbName);

                for (int i = 0; i < count; i++) {
                    // Each element is reflected on its own, so mixed classes are read field by
                    // field even though only the first one shaped the table.
                    Id pkValue = TableInfo.get(clazzs.get(i).getClass()).getId();
                    Field[] field = clazzs.get(i).getClass().getDeclaredFields();
                    ContentValues values = new ContentValues();
                    for (int j = 0; j < field.length; j++) {
                        String pkName = pkValue.getColumn();
                        if (TextUtils.equals(pkName, field[j].getName())) {//跳过主键
                            continue;
                        }
                        if (isIgnoredField(field[j])) {//跳过忽略字段
                            continue;
                        }
                        field[j].setAccessible(true);
                        String fieldName = field[j].getName();
                        String str = "" + field[j].get(clazzs.get(i));
                        if (str.contains("'")) {
                            str = str.replace("'", "");
                        }
                        values.put(fieldName, str);

                    }
                    // Each row is a separate insert with no surrounding transaction. Rows inserted
                    // before a failure stay, and the three caught exception types are dropped
                    // without logging.
                    num =  database.insert(dbName, null, values);
                }
            }
        } catch (SecurityException e) {

        } catch (IllegalArgumentException e) {

        } catch (IllegalAccessException e) {

        }
        return num;
    }

    /**
     * @param table
     * @param sql SELECT * FROM TABLE_NAME WHERE COLUMN_NAME LIKE ? ORDER BY COLUMN_NAME1 LIMIT -1 OFFSET
     * @return
     */
    @SuppressWarnings("unchecked")
	public <T> List<T> findAllByQuery(Class<T> clazz, String sql, String table) {
        // Creating the table first means a query on a table that was never written returns an
        // empty list instead of a SQL error. A failure logs and returns null, while no matches
        // return an empty list.
        createTableIfMissing(clazz, table);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            List<T> lists = new ArrayList<T>();
            while (cursor.moveToNext()) {
                // Row-to-entity mapping is done entirely by CursorUtils; the SQL must select the
                // columns that helper expects.
                T entity = CursorUtils.getEntityNoTransfer(cursor, clazz);
                lists.add(entity);
            }
            return lists;
        } catch (Exception e) {
            Logger.errorMessage(e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * The query runs outside the try, so invalid SQL reaches the caller as an exception. Only
     * failures while reading rows give null.
     */
    public  List<String> queryFirstColumn(String sql) {
        Cursor cursor = database.rawQuery(sql, null);
        try {
            List<String> lists = new ArrayList<String>();
            while (cursor.moveToNext()) {
                lists.add(cursor.getString(0));
            }
            return lists;
        } catch (Exception e) {
            // a failed read yields null
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * @param value
     * @param table
     * @return
     */
    public <T> List<T> findByWhere(String column, String value, Class<T> clazz, String table, String order) {
        // The list is created before the try so the catch can return the rows mapped so far. This
        // method does not create a missing table.
        Cursor cursor = null;
        List<T> lists = new ArrayList<T>();
        try {
            // Every declared field becomes a selected column, including the key and @Transient
            // fields, so the table must have a column for each of them.
            Field[] field = clazz.getDeclaredFields();
            String[] columns = new String[field.length];

            for (int i = 0; i < field.length; i++) {
                field[i].setAccessible(true);
                columns[i] = field[i].getName();
            }
            String whereClause = column + "=?";
            String[] whereArgs = {value};
            // Both empty selects all rows of the table in the given order.
            if(TextUtils.isEmpty(column) && TextUtils.isEmpty(value)){
                cursor = database.query(table, columns, null, null, null,
                        null, order);//查全部
            }else if(!TextUtils.isEmpty(column) && TextUtils.isEmpty(value)){
                // With a column but no value, the column text is used as the raw condition after
                // WHERE. For example, column "age>3" and table "t" give "SELECT * FROM t WHERE
                // age>3". Order is added after ORDER BY, as in the other branches.
                String sql = selectPrefix + table
                        + whereKeyword + column;
                if (!TextUtils.isEmpty(order)) {
                    sql = sql + " ORDER BY " + order;
                }
                cursor = database.rawQuery(sql, null);
            }else{
                // Otherwise the value is bound to "column=?". For example, column "uid" and value
                // "42" select rows whose uid equals "42".
                cursor = database.query(table, columns, whereClause, whereArgs, null, null, order);//条件语句
            }

            // For each selected column, the field with the same name is found and read with the
            // cursor getter chosen by the field type's simple name. For example, an int field
            // "count" is read with getInt. A boolean is parsed from its stored text, so "true"
            // gives true. A type not listed leaves returnVal null, which is then passed to set.
            while(cursor.moveToNext()) {
                // Each row needs a fresh instance, so the entity class must have an accessible
                // no-argument constructor.
                T t = clazz.newInstance();
                for (int i = 0; i < columns.length; i++) {
                    String col = columns[i];
                    Object returnVal = null;
                    //单次循环赋值
                    for (int j = 0; j < field.length; j++) {
                        field[j].setAccessible(true);
                        String fn = field[j].getName();
                        if (fn.equals(col)) {
                            String typeSimple = field[j].getType().getSimpleName();
                            if (typeSimple.equals("String")) {
                                returnVal = cursor.getString(cursor
                                        .getColumnIndex(col));
                            } else if (typeSimple.equals("Long")
                                    || typeSimple.equals("long")) {
                                returnVal = cursor.getLong(cursor
                                        .getColumnIndex(col));
                            } else if (typeSimple.equals("Integer")
                                    || typeSimple.equals("int")) {
                                returnVal = cursor.getInt(cursor
                                        .getColumnIndex(col));
                            } else if (typeSimple.equals("boolean")) {
                                returnVal = Boolean.parseBoolean(cursor
                                        .getString(cursor
                                                .getColumnIndex(col)));
                            } else if (typeSimple.equals("Float")
                                    || typeSimple.equals("float")) {
                                returnVal = cursor.getFloat(cursor
                                        .getColumnIndex(col));
                            } else if (typeSimple.equals("Double")
                                    || typeSimple.equals("double")) {
                                returnVal = cursor.getDouble(cursor
                                        .getColumnIndex(col));

                            } else if (typeSimple.equals("Short")
                                    || typeSimple.equals("short")) {
                                returnVal = cursor.getShort(cursor
                                        .getColumnIndex(col));
                            }
                            //赋值
                            field[j].set(t, returnVal);
                        }
                    }
                }
                lists.add(t);

            }
            return lists;
        } catch (Exception e) {
            Logger.errorMessage("findItemsByWhereAndWhereValue:"+e);
            // Any exception during mapping logs and returns the rows completed before it, so a
            // short list can mean a partial read.
            return lists;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * @param whereValue
     * @param table
     * @return
     */
    public <T> List<T> findByWhereValues(String[] column, String[] whereValue,
                                             Class<T> clazz, String table, String order, String limit) {
        Cursor cursor = null;
        List<T> lists = new ArrayList<T>();
        // Returns an empty list, without querying, when there are no columns or when the values do
        // not pair one-to-one with the columns.
        if (column == null || column.length == 0)
            return lists;
        if (whereValue == null || whereValue.length != column.length) {
            return lists;
        }
        try {
            createTableIfMissing(clazz, table);
            Field[] field = clazz.getDeclaredFields();
            String[] columns = new String[field.length];

            for (int i = 0; i < field.length; i++) {
                field[i].setAccessible(true);
                columns[i] = field[i].getName();
            }
            // Joins the conditions with "and". For example, columns {"uid","type"} give "uid=? and
            // type=?", and the values are bound in the same order.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < column.length; i++) {
                if(i != column.length -1)
                    sb.append(column[i]).append("=? and ");
                else
                    sb.append(column[i]).append("=?");
            }
            String whereClause = sb.toString();
            // The limit string is passed straight through, so a value such as "10" or "5,10"
            // follows SQLite LIMIT syntax.
            cursor = database.query(table, columns, whereClause, whereValue,
                    null, null, order, limit);
            while(cursor.moveToNext()) {
                // A fresh instance per row, created through the no-argument constructor.
                T t = clazz.newInstance();
                for (int i = 0; i < columns.length; i++) {
                    String col = columns[i];
                    Object returnVal = null;
                    for (int j = 0; j < field.length; j++) {
                        field[j].setAccessible(true);
                        String fn = field[j].getName();
                        if (fn.equals(col)) {
                            // Fields with @Transient are still selected but left at their default
                            // value.
                            if(isIgnoredField(field[j]))
                                continue;
                            // Same type switch as findByWhere: the getter is chosen by the field
                            // type's simple name, and unlisted types set the field to null.
                            String typeSimple = field[j].getType().getSimpleName();
                            if (typeSimple.equals("String")) {
                                returnVal = cursor.getString(cursor
                                        .getColumnIndex(col));
                            } else if (typeSimple.equals("Long")
                                    || typeSimple.equals("long")) {
                                returnVal = cursor.getLong(cursor
                                        .getColumnIndex(col));
                            } else if (typeSimple.equals("Integer")
                                    || typeSimple.equals("int")) {
                                returnVal = cursor.getInt(cursor
                                        .getColumnIndex(col));
                            } else if (typeSimple.equals("boolean")) {
                                returnVal = Boolean.parseBoolean(cursor
                                        .getString(cursor
                                                .getColumnIndex(col)));
                            } else if (typeSimple.equals("Float")
                                    || typeSimple.equals("float")) {
                                returnVal = cursor.getFloat(cursor
                                        .getColumnIndex(col));
                            } else if (typeSimple.equals("Double")
                                    || typeSimple.equals("double")) {
                                returnVal = cursor.getDouble(cursor
                                        .getColumnIndex(col));

                            } else if (typeSimple.equals("Short")
                                    || typeSimple.equals("short")) {
                                returnVal = cursor.getShort(cursor
                                        .getColumnIndex(col));
                            }
                            //赋值
                            field[j].set(t, returnVal);
                        }
                    }
                }
                lists.add(t);
            }
            return lists;
        } catch (Exception e) {
            Logger.errorMessage("findItemByWhereValues:"+e);
            // On error it logs and returns whatever rows were already mapped.
            return lists;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * create the table of the class
     *
     * @param clazz
     */
    public void createTableIfMissing(Class<?> clazz,String dbname) {
        // Builds the table from the class through initTable2, while prepareTable builds it from an
        // instance through initTable. Failures are only printed, so a later statement on the table
        // may then fail.
        try {
            if (!tableExists(dbname)) {
                dbProvider.initTable2(database, dbname, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public <T> long save(T clazz,String dbName) {
        long result = -1;
        try {
            Id pkValue = TableInfo.get(clazz.getClass()).getId();
            if (clazz != null) {
                prepareTable(clazz, dbName);
                ContentValues values = new ContentValues();
                Field[] field = clazz.getClass().getDeclaredFields();
                for (int i = 0; i < field.length; i++) {
                    String pkName = pkValue.getColumn();
                    if (TextUtils.equals(pkName, field[i].getName())) {//跳过主键
                        continue;
                    }
                    if (isIgnoredField(field[i])) {//跳过忽略字段
                        continue;
                    }
                    field[i].setAccessible(true);
                    String fieldName = field[i].getName();
                    String str = "" + field[i].get(clazz);
                    if (str.contains("'")) {
                        str = str.replace("'", "");
                    }
                    values.put(fieldName, str);
                }
                // Each non-key field is stored as text, so a null field becomes the text "null"
                // here too.
                result = database.insert(dbName, null, values);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            Logger.errorMessage(e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Logger.errorMessage(e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Logger.errorMessage(e.getMessage());
        }
        return result;
    }

    /**
     * insert members
     * @param clazzs
     */
    public <T> long saveList(List<? extends Object> clazzs,String dbName) {
        // Builds one INSERT OR REPLACE statement per element with bound placeholders. For example,
        // fields name and age on table t give "INSERT OR REPLACE INTO t(name,age)VALUES(?,?)".
        // Because the key field is left out, a replace happens only when another uniqueness
        // constraint on the table conflicts. Otherwise a new row is inserted. It always returns
        // -1.
        try {
            if (clazzs != null && clazzs.size() != 0) {
                int count = clazzs.size();
                Object clazz = clazzs.get(0);
                createTableIfMissing(clazz.getClass(), dbName);
                for (int i = 0; i < count; i++) {
                    Id pkValue = TableInfo.get(
                            clazzs.get(i).getClass()).getId();
                    Field[] field = clazzs.get(i).getClass()
                            .getDeclaredFields();
                    List<String> fieldNames = new LinkedList<String>();
                    List<String> values = new LinkedList<String>();
                    for (int j = 0; j < field.length; j++) {
                        String pkName = pkValue.getColumn();
                        if (TextUtils.equals(pkName, field[j].getName())) {//跳过主键
                            continue;
                        }
                        if (isIgnoredField(field[j])) {//跳过忽略字段
                            continue;
                        }
                        field[j].setAccessible(true);
                        fieldNames.add(field[j].getName());
                        String str = "" + field[j].get(clazzs.get(i));
                        values.add(str);
                    }
                    StringBuffer sql = new StringBuffer("INSERT OR REPLACE INTO "
                            + dbName + "(");
                    for (String string : fieldNames) {
                        sql.append(string).append(",");
                    }
                    // Removes the comma after the last column name before the VALUES part is
                    // added.
                    sql.deleteCharAt(sql.toString().length() - 1);
                    sql.append(")VALUES(");
                    Object[] bindArgs = new Object[values.size()];
                    int k = 0;
                    for (String string1 : values) {

                        // Quotes are stripped even though the values are bound as arguments, so
                        // stored text never contains a single quote.
                        if (string1.contains("'")) {
                            string1 = string1.replace("'", "");
                        }
                        sql.append("?,");
                        bindArgs[k++] = string1;
                    }
                    // Removes the comma after the last placeholder so the VALUES list has one "?"
                    // per bound value.
                    sql.deleteCharAt(sql.toString().length() - 1);
                    sql.append(")");
                    sql.toString();
                    // Any failure stops the remaining elements and is only printed; rows already
                    // written stay because no transaction wraps the loop.
                    database.execSQL(sql.toString(), bindArgs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * @param table
     * @param sql SELECT * FROM TABLE_NAME WHERE COLUMN_NAME LIKE ? ORDER BY COLUMN_NAME1 LIMIT -1 OFFSET
     * @return
     */
    @SuppressWarnings("unchecked")
	public <T> List<T> findAllBySql(Class<T> clazz, String sql, String table) {
        // Same behavior as findAllByQuery: the table is created if missing, null is returned on
        // error, and an empty list when nothing matches.
        createTableIfMissing(clazz, table);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            List<T> lists = new ArrayList<T>();
            while (cursor.moveToNext()) {
                T entity = CursorUtils.getEntityNoTransfer(cursor, clazz);
                lists.add(entity);
            }
            return lists;
        } catch (Exception e) {
            Logger.errorMessage(e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * drop table
     *
     * @param tableName
     */
    public void dropTable(String tableName) {
        // A null name is ignored, and the DROP runs only after an existence check, so dropping a
        // missing table does nothing. The name is joined into the SQL as raw text.
        try {
            if (tableName == null) {
                return;
            }
            if (tableExists(tableName)) {
                StringBuffer sb = new StringBuffer();
                sb.append("drop table ");
                sb.append(tableName);
                String sql = sb.toString();
                database.execSQL(sql);

            }
        } catch (Exception e) {
            Logger.errorMessage(e.getMessage());
        }

    }

    /**
     * 判断表中某字段是否存在
     * @param tabName
     * @param columnName
     * @return
     */
    public boolean columnExists(String tabName,String columnName) {
        // Matches the column name as a substring of the table's CREATE statement. For example,
        // "id" is found in a table that only has "uid". Errors are logged and reported as false.
        boolean isColumnExists = false;
        Cursor c = null;
        try {
            String sql = "select * from sqlite_master where name = ? and sql like ?";
            c = database.rawQuery(sql, new String[] {tabName, "%" + columnName + "%" });
            if(null != c && c.moveToFirst()) {
                isColumnExists = true;
            }
        } catch (Exception e) {
            Logger.errorWithTag("FinalDBLocal", "checkColumnExists..." + e.getMessage());
        } finally {
            if (null != c && !c.isClosed()) {
                c.close();
            }
        }
        return isColumnExists;
    }


    /**
     * Same row building as saveList: one INSERT OR REPLACE per element with bound values and
     * quotes stripped. The table is created from the first element's class, failures are printed,
     * and it always returns -1.
     */
    public <T> long insertOrReplaceList(List<? extends Object> clazzs,String dbName) {
        try {
            if (clazzs != null && clazzs.size() != 0) {
                int count = clazzs.size();
                Object clazz = clazzs.get(0);
                createTableIfMissing(clazz.getClass(), dbName);

                // Each element is written by its own statement, so the elements before a failing
                // one stay in the table.
                for (int i = 0; i < count; i++) {
                    Id pkValue = TableInfo.get(
                            clazzs.get(i).getClass()).getId();
                    Field[] field = clazzs.get(i).getClass()
                            .getDeclaredFields();
                    List<String> fieldNames = new LinkedList<String>();
                    List<String> values = new LinkedList<String>();
                    for (int j = 0; j < field.length; j++) {
                        String pkName = pkValue.getColumn();
                        if (TextUtils.equals(pkName, field[j].getName())) {//跳过主键
                            continue;
                        }
                        if (isIgnoredField(field[j])) {//跳过忽略字段
                            continue;
                        }
                        field[j].setAccessible(true);
                        fieldNames.add(field[j].getName());
                        String str = "" + field[j].get(clazzs.get(i));
                        values.add(str);
                    }
                    StringBuffer sql = new StringBuffer("INSERT OR REPLACE INTO "
                            + dbName + "(");
                    for (String string : fieldNames) {
                        sql.append(string).append(",");
                    }
                    sql.deleteCharAt(sql.toString().length() - 1);
                    sql.append(")VALUES(");
                    Object[] bindArgs = new Object[values.size()];
                    int k = 0;
                    for (String string1 : values) {
                        if (string1.contains("'")) {
                            string1 = string1.replace("'", "");
                        }
                        sql.append("?,");
                        bindArgs[k++] = string1;
                    }
                    sql.deleteCharAt(sql.toString().length() - 1);
                    sql.append(")");
                    database.execSQL(sql.toString(), bindArgs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Creates the table from this instance through initTable when missing. There is no try here,
     * so exceptions from the check or the helper reach the caller.
     */
    public void prepareTable(Object obj,String dbName) {
        if (!tableExists(dbName)) {
            dbProvider.initTable(database, dbName, obj);
        }

    }

    /***
     * @param table_name
     * @return boolean
     *
     * <br><b/>功能 : 判断表是否存在
     * <br/> </b>
     */

    public boolean tableExists(String table_name) {
        // Counts sqlite_master entries of type table with exactly this name. String.valueOf turns
        // a null name into the text "null".
        int result = 0;
        Cursor c = null;
        try {
            String sqlStr = "SELECT COUNT(*) AS c FROM sqlite_master WHERE type ='table' AND name =?";
            c = database.rawQuery(sqlStr, new String[] {String.valueOf(table_name)});
            if (c == null) {
                return false;
            } else if (!c.moveToNext()) {
                return false;
            }
            result = c.getInt(0);

        } catch (Exception e) {
            e.printStackTrace();
            // A failed lookup counts as absent, so callers such as prepareTable will then try to
            // create the table.
            return false;
        } finally {
            if (null != c) {
                c.close();
            }
        }
        return result > 0;

    }


    /**
     * Runs one statement with no bind arguments; errors are logged and not passed to the caller.
     */
    public void execSql(String sql) {
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            Logger.errorMessage(e.getMessage());
        }
    }

    /**
     * Holds the DatabaseMaintenance class monitor during the statement, so it is serialized with
     * other code that locks that class. It does not take this instance's lock, so it can run
     * alongside the synchronized update methods.
     */
    public void execSqlLocked(String sql) {
        try {
            synchronized (DatabaseMaintenance.class) {
                database.execSQL(sql);
            }
        } catch (Exception e) {
            Logger.errorMessage(e.getMessage());
        }
    }

    /**
     * Returns tables whose name contains CHAT (LIKE ignores ASCII case) and whose CREATE statement
     * does not contain the given text. For example, "newcol" lists chat tables whose SQL lacks
     * that text. On error it returns the names collected so far.
     */
    public List<String> listTablesNotLike(String string) {
        Cursor c = null;
        List<String> targetTables = new ArrayList<String>();
        try {
            String sql = "select name from sqlite_master where type ='table' and name like ? and sql not like ?";
            c = database.rawQuery(sql, new String[] {"%CHAT%", "%"+string+"%"});
            while (c.moveToNext()) {
                targetTables.add(c.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != c) {
            	c.close();	
			}
        }
        return targetTables;
    }
}

/*
 * Keeps a named SharedPreferences file and a second key-value store, opened through d under a
 * directory of external storage, in step with each other. The constructor reads the t timestamps
 * from both stores, or the t2 timestamps when eqMode is set, copies the winning side over the
 * other, and may stamp t2. Later writes are staged in both stores' editors, which f() creates
 * lazily, and c() persists them and then reopens both stores. Reads call e() first and take values
 * from the SharedPreferences, using the external copy only as a fallback. External access depends
 * on the storage state seen at construction and again at each reload or commit.
 */
package com.ta.utdid2.b.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.a.a.f;

import java.io.File;
import java.util.Map;

/**
 * 封装了Android的SharedPreferences，并在外部存储目录中保存一份副本，
 * 读写时两者保持同步
 */
public class c
{
    /**
     * Prefrence File Name
     */
    private String c = "";
    /**
     * Prefrence File Directory
     */
    private String d = "";
    private boolean e = false;
    /**
     * Set when external storage is mounted either read-write or read-only; together with g it
     * decides whether the constructor tries to open the external copy.
     */
    private boolean f_2 = false;
    /**
     * Set only when external storage is mounted read-write at construction; f() creates the
     * external editor k only while this is true.
     */
    private boolean g = false;

    /**
     * h and i are the two stores kept in step; j and k are their pending editors, created lazily
     * by f() and reused across commits.
     */
    private SharedPreferences h = null;
    private b i = null;
    private SharedPreferences.Editor j = null;
    private b.a_2 k = null;
    private Context l = null;
    /**
     * Factory built by g() for the external directory; it is reused to reopen i after reloads and
     * commits.
     */
    private d m = null;

    /**
     * Equal-mode flag: the sync direction comes from t2, and commits leave t untouched.
     */
    private boolean n = false;

    /**
     * Key written on clear and, outside equal mode, on every commit; the public setters and remove
     * refuse to touch it.
     */
    private static final String a = "t";
    /**
     * Key stamped on both sides during construction; in equal mode it decides the sync direction
     * and is written only when both sides lack it.
     */
    private static final String b = "t2";

    /**
     * 构造函数，同步SharedPreferences和外部存储目录下的Preferences文件
     *
     * @param context
     *            Context
     * @param dir
     *            保存目录名
     * @param name
     *            Preferences File Name
     * @param primary
     *            仅保存，不参与读写
     * @param eqMode
     *            如果为true，则按t2时间戳决定同步方向，提交时不更新t时间戳
     */
    public c(Context context, String dir, String name, boolean primary, boolean eqMode)
    {
        this.e = primary;
        this.n = eqMode;

        this.c = name;
        this.d = dir;
        this.l = context;

        // l and l1 hold the timestamps read from h and from i; a side that cannot be opened leaves
        // its value at 0.
        long l = 0;
        long l1 = 0;
        if (context != null)
        {
            h = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            l = h.getLong(a, 0);
        }

        // Derives readability (f_2) and writability (g) from the current mount state; any other
        // state disables external storage.
        String externalState = Environment.getExternalStorageState();
        if (f.a(externalState))
        {
            f_2 = false;
            g = false;
        }
        else if (externalState.equals(Environment.MEDIA_MOUNTED))
        {
            f_2 = true;
            g = true;
        }
        else if (externalState.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
        {
            f_2 = true;
            g = false;
        }
        else
        {
            f_2 = false;
            g = false;
        }

        // The external copy is tried only when there is a Context, a readable or writable volume,
        // and a dir for which f.a is false; otherwise m and i stay null.
        if ((f_2 || g) && context != null && !f.a(dir))
        {
            m = g(dir);
            if (m != null)
            {
                try
                {
                    // Any exception while opening or syncing ends the attempt silently, and
                    // whatever l, l1, h and i hold at that point feed the stamping step below.
                    i = m.a(name, Context.MODE_PRIVATE);
                    l1 = i.a(a, 0L);

                    // Outside equal mode the side with the larger t wins, and a tie copies h into
                    // i. For example, h t=200 and i t=100 copies h into i, while h t=100 and i
                    // t=200 copies i into h.
                    if (!eqMode)
                    {
                        if (l > l1)
                        {
                            a(h, i);
                            i = m.a(name, Context.MODE_PRIVATE); //Need reopen
                            // The swap keeps l and l1 unequal whenever they started unequal, which
                            // is all the check below depends on.
                            long tmp = l;
                            l = l1;
                            l1 = tmp;
                        }
                        else if (l < l1)
                        {
                            a(i, h);
                            h = context.getSharedPreferences(name, Context.MODE_PRIVATE); //Need reopen
                            long tmp = l;
                            l = l1;
                            l1 = tmp;
                        }
                        else if (l == l1)
                        {
                            a(h, i);
                            i = m.a(name, Context.MODE_PRIVATE); //Need reopen
                            long tmp = l;
                            l = l1;
                            l1 = tmp;
                        }
                    }
                    else
                    {
                        // In equal mode the side with the smaller non-zero t2 is copied over the
                        // other, a zero t2 always loses, and equal values, both zero included,
                        // copy h into i. For example, h t2=500 and i t2=300 copies i into h, and h
                        // t2=0 with i t2=300 also copies i into h.
                        long ll = h.getLong(b, 0);
                        l = ll;
                        long l11 = i.a(b, 0L);
                        l1 = l11;

                        if (ll < l11 && ll > 0)
                        {
                            a(h, i);
                            i = m.a(name, Context.MODE_PRIVATE); //Need reopen
                        }
                        else if (ll > l11 && l11 > 0)
                        {
                            a(i, h);
                            h = context.getSharedPreferences(name, Context.MODE_PRIVATE); //Need reopen
                        }
                        else if (ll == 0 && l11 > 0)
                        {
                            a(i, h);
                            h = context.getSharedPreferences(name, Context.MODE_PRIVATE); //Need reopen
                        }
                        else if (l11 == 0 && ll > 0)
                        {
                            a(h, i);
                            i = m.a(name, Context.MODE_PRIVATE); //Need reopen
                        }
                        else if (ll == l11)
                        {
                            a(h, i);
                            i = m.a(name, Context.MODE_PRIVATE); //Need reopen
                        }
                    }
                }
                catch (Exception e)
                {

                }
            }
        }
        // Outside equal mode t2 is restamped whenever the compared values differ or are both zero;
        // in equal mode it is stamped only when both are zero, so it is set once. For example, h
        // t=200 with no external copy leaves l1=0, so h gets t2 set to the current time.
        if (l != l1 || (l == 0 && l1 == 0))
        {
            long l2 = System.currentTimeMillis();
            if ((!n) || (n && l == 0 && l1 == 0))
            {
                if (h != null)
                {
                    SharedPreferences.Editor e = h.edit();
                    e.putLong(b, l2);
                    e.commit();
                }
                try
                {
                    if (i != null)
                    {
                        b.a_2 se = i.c();
                        se.a(b, l2);
                        se.b();
                    }
                }
                catch (Exception e)
                {

                }
            }
        }
    }

    /**
     * Builds the store factory for the resolved directory and also assigns it to m; returns null
     * when h(dir) yields no directory.
     */
    private d g(String dir)
    {
        d storage = null;
        File file = h(dir);
        if (file != null)
        {
            m = new d(file.getAbsolutePath());
            storage = m;
        }
        return storage;
    }

    /**
     * Resolves dir under the external storage root and creates any missing directories; the File
     * is returned even if creating them fails.
     */
    private File h(String dir)
    {
        File dirFile = null;
        File exDir = Environment.getExternalStorageDirectory();
        if (exDir != null)
        {
            dirFile = new File(String.format("%s%s%s", exDir.getAbsolutePath(), File.separator, dir));
            if (dirFile != null && !dirFile.exists())
            {
                dirFile.mkdirs();
            }
        }
        return dirFile;
    }

    /**
     * Copies every String, Integer, Long, Float and Boolean entry of sp, including t and t2, into
     * stg through a single editor finished by b(); entries of any other type, such as string sets,
     * are dropped.
     */
    private void a(SharedPreferences sp, b stg)
    {
        if (sp != null && stg != null)
        {
            b.a_2 editor = stg.c();
            if (editor != null)
            {
                editor.a();

                Map<?, ?> all = sp.getAll();
                for (Map.Entry<?, ?> entry : all.entrySet())
                {
                    String key = (String)entry.getKey();
                    Object obj = entry.getValue();
                    if (obj instanceof String)
                    {
                        editor.a(key, (String)obj);
                    }
                    else if (obj instanceof Integer)
                    {
                        editor.a(key, (int)obj);
                    }
                    else if (obj instanceof Long)
                    {
                        editor.a(key, (long)obj);
                    }
                    else if (obj instanceof Float)
                    {
                        editor.a(key, (float)obj);
                    }
                    else if (obj instanceof Boolean)
                    {
                        editor.a(key, (boolean)obj);
                    }
                }
                editor.b();
            }
        }
    }

    /**
     * Replaces the contents of sp with stg's entries: it clears sp first, copies the same five
     * value types and commits synchronously, so keys absent from stg disappear from sp.
     */
    private void a(b stg, SharedPreferences sp)
    {
        if (sp != null && stg != null)
        {
		    SharedPreferences.Editor editor = sp.edit();
		    if(editor != null){
                editor.clear();

                Map<String, ?> map = stg.b();
                Object obj = null;
                for(Map.Entry<String, ?> entry:map.entrySet()){
                    String key = entry.getKey();
                    obj = entry.getValue();
                    if(obj instanceof String){
                        editor.putString(key, (String)obj);
                    }else if(obj instanceof Integer){
                        editor.putInt(key, (Integer)obj);
                    }else if(obj instanceof Long){
                        editor.putLong(key, (Long)obj);
                    }else if(obj instanceof Float){
                        editor.putFloat(key, (Float)obj);
                    }else if(obj instanceof Boolean){
                        editor.putBoolean(key, (Boolean)obj);
                    }
                }

                editor.commit();
            }
        }
    }

    /**
     * 检查外部存储的Preference File，检查未通过时重新提交
     *
     * @return 检查结果
     */
    private boolean e()
    {
        // Returns i.a(), or false when i is null. A false result triggers the full commit c(), so
        // any read or write can flush pending edits and reopen both stores.
        boolean bRet = false;
        if (i != null)
        {
            bRet = i.a();
            if (!bRet)
            {
                c();
            }
        }
        return bRet;
    }

    private void f()
    {
        // Editors are created once and kept; k is made only if external storage was writable at
        // construction, otherwise writes reach h alone.
        if (j == null && h != null)
        {
            j = h.edit();
        }
        if (g && k == null && i != null)
        {
            k = i.c();
        }
        e();
    }

    /**
     * 设置int型值
     */
    public void a(String key, int value)
    {
        // Keys for which f.a is true, and the reserved t key, are ignored; the value is only
        // staged in both editors until c() commits it.
        if (!f.a(key) && !key.equals(a))
        {
            f();

            if (j != null)
            {
                j.putInt(key, value);
            }
            if (k != null)
            {
                k.a(key, value);
            }
        }
    }

    /**
     * 设置long型值
     */
    public void a(String key, long value)
    {
        // Same key guard and staging as the int setter.
        if (!f.a(key) && !key.equals(a))
        {
            f();

            if (j != null)
            {
                j.putLong(key, value);
            }
            if (k != null)
            {
                k.a(key, value);
            }
        }
    }

    /**
     * 设置boolean型值
     */
    public void a(String key, boolean value)
    {
        // Same key guard and staging as the int setter.
        if (!f.a(key) && !key.equals(a))
        {
            f();

            if (j != null)
            {
                j.putBoolean(key, value);
            }
            if (k != null)
            {
                k.a(key, value);
            }
        }
    }

    /**
     * 设置float型值
     */
    public void a(String key, float value)
    {
        // Same key guard and staging as the int setter.
        if (!f.a(key) && !key.equals(a))
        {
            f();

            if (j != null)
            {
                j.putFloat(key, value);
            }
            if (k != null)
            {
                k.a(key, value);
            }
        }
    }

    /**
     * 设置string型值
     */
    public void a(String key, String value)
    {
        // Same key guard and staging as the int setter.
        if (!f.a(key) && !key.equals(a))
        {
            f();

            if (j != null)
            {
                j.putString(key, value);
            }
            if (k != null)
            {
                k.a(key, value);
            }
        }
    }

    /**
     * 去掉key值
     */
    public void a(String key)
    {
        // Removal follows the same key guard and is staged in both editors until c().
        if (!f.a(key) && !key.equals(a))
        {
            f();

            if (j != null)
            {
                j.remove(key);
            }
            if (k != null)
            {
                k.a(key);
            }
        }
    }

    /**
     * 重新加载内容，如果底层存储为File的话，会创建新的文件句柄, 确保同步
     */
    public void a()
    {
        // Reopens h only if it was opened before, which needs the Context kept from construction.
        if (h != null && l != null)
        {
            h = l.getSharedPreferences(c, Context.MODE_PRIVATE);
        }

        // When mounted read-write, i is reopened from m even if it was null; when read-only, only
        // an already open i is reopened; any other state leaves i as it is.
        String externalState = Environment.getExternalStorageState();
        if (f.a(externalState))
        {
        }
        else if (externalState.equals(Environment.MEDIA_MOUNTED))
        {
            try
            {
                if (m != null)
                {
                    i = m.a(c, Context.MODE_PRIVATE);
                }
            }
            catch (Exception e)
            {

            }
        }
        else if (externalState.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
        {
            try
            {
                if (i != null && m != null)
                {
                    i = m.a(c, Context.MODE_PRIVATE);
                }
            }
            catch (Exception e)
            {

            }
        }
    }

    /**
     * 清空配置文件
     */
    public void b()
    {
        f();

        // Clears both editors and stamps t with the current time, so the cleared side carries a
        // fresh t for the next non-equal-mode construction; nothing is persisted until c().
        final long l = System.currentTimeMillis();
        if (j != null)
        {
            j.clear();
            j.putLong(a, l);
        }
        if (k != null)
        {
            k.a();
            k.a(a, l);
        }
    }

    /**
     * 提交配置文件的修改，并同步外部存储中的配置文件
     *
     * @return 是否全部提交成功
     */
    public boolean c()
    {
        // The result turns false if either editor's commit reports failure.
        boolean bRet = true;

        final long l = System.currentTimeMillis();
        if (j != null)
        {
            // Outside equal mode each commit restamps t on h, and that value drives the sync
            // direction of the next construction.
            if(!n){
                if(h != null)
                    j.putLong(a, l);
            }
            boolean isSuccess = j.commit();
            if (!isSuccess)
            {
                bRet = false;
            }
        }
        // Reopens h after the commit so that later reads use a fresh instance.
        if (h != null && this.l != null)
        {
            h = this.l.getSharedPreferences(c, Context.MODE_PRIVATE);
        }

        String externalState = Environment.getExternalStorageState();
        if (f.a(externalState))
        {
        }
        else if (externalState.equals(Environment.MEDIA_MOUNTED))
        {
            // If the external copy was never opened, it is created and synced now: h, which
            // already holds the committed edits, is copied into it unless equal mode is on and it
            // has a non-zero t2, in which case it overwrites h.
            if (i == null)
            {
                d fileStorage = g(d);
                if (fileStorage != null)
                {
                    i = fileStorage.a(c, Context.MODE_PRIVATE);
                    if (!n || i.a(b, 0L) == 0)
                    {
                        a(h, i);
                    }
                    else
                    {
                        a(i, h);
                    }
                    // The new copy's editor is kept in k for later writes; the sync above already
                    // persisted its contents.
                    k = i.c();
                }
            }
            else if (k != null)
            {
                // Otherwise the edits staged in k are committed.
                boolean isSuccess = k.b();
                if (!isSuccess)
                {
                    bRet = false;
                }
            }
            try
            {
                // Reopens i from m after committing; an exception here is ignored and leaves the
                // previous i in place.
                if (m != null)
                {
                    i = m.a(c, Context.MODE_PRIVATE);
                }
            }
            catch (Exception e)
            {

            }
        }
        else if (externalState.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
        {
            try
            {
                // On a read-only volume only an already open i is reopened.
                if (i != null && m != null)
                {
                    i = m.a(c, Context.MODE_PRIVATE);
                }
            }
            catch (Exception e)
            {

            }
        }
        return bRet;
    }

    /**
     * 获取string型的key值，如果SharedPreferences中的key值无数据，则从外部存储的Preference中
     * 获取
     */
    public String b(String key)
    {
        // Returns h's value unless h is null or f.a is true for that value, in which case i's
        // value is used; "" is the default on both sides and when neither store exists.
        String ret = "";

        e();

        if (h != null)
        {
            ret = h.getString(key, "");
            if (!f.a(ret))
            {
                return ret;
            }
        }
        if (i != null)
        {
            ret = i.a(key, "");
        }
        return ret;
    }

    /**
     * 获取int型的key值，SharedPreferences不可用时从外部存储的Preference中获取
     */
    public int c(String key)
    {
        int ret = 0;

        e();

        // Reads h whenever it exists, even if the key is missing there; i is used only when h is
        // null, which happens only when no Context was given; the default is 0.
        if (h != null)
        {
            ret = h.getInt(key, 0);
        }
        else if (i != null)
        {
            ret = i.a(key, 0);
        }
        return ret;
    }

    /**
     * 获取long型的key值，SharedPreferences不可用时从外部存储的Preference中获取
     */
    public long d(String key)
    {
        long ret = 0;

        e();

        // Same rule as the int read, with a default of 0L.
        if (h != null)
        {
            ret = h.getLong(key, 0);
        }
        else if (i != null)
        {
            ret = i.a(key, 0L);
        }
        return ret;
    }

    /**
     * 获取float型的key值，SharedPreferences不可用时从外部存储的Preference中获取
     */
    public float e(String key)
    {
        float ret = 0;

        e();

        // Same rule as the int read, with a default of 0f.
        if (h != null)
        {
            ret = h.getFloat(key, 0f);
        }
        else if (i != null)
        {
            ret = i.a(key, 0.0f);
        }
        return ret;
    }

    /**
     * 获取boolean型的key值，SharedPreferences不可用时从外部存储的Preference中获取
     */
    public boolean f(String key)
    {
        boolean ret = false;

        e();

        // Same rule as the int read, with a default of false.
        if (h != null)
        {
            ret = h.getBoolean(key, false);
        }
        else if (i != null)
        {
            ret = i.a(key, false);
        }
        return ret;
    }

    /**
     * 获取所有的key-value对象
     */
    public Map<String, ?> d()
    {
        e();

        Map<String, ?> mapRet = null;
        // Returns h's map, or i's map when h is null, or null when neither store exists.
        if (h != null)
        {
            mapRet = h.getAll();
        }
        else if (i != null)
        {
            mapRet = i.b();
        }
        return mapRet;
    }

}

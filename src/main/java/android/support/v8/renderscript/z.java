/*
 * Wraps a platform android.renderscript.Type in this library's Type. The constructor keeps the
 * platform object, copies its sizes and flags into the inherited fields through b(), wraps its
 * element, and records the wrapper in a shared static map so a(Type) can look it up later. The
 * static a(...) factory builds a platform type with Type.Builder and then wraps it. Platform
 * RSRuntimeExceptions are passed to h.a, and its result is thrown.
 */
package android.support.v8.renderscript;

import java.util.HashMap;

class z extends Type {

    /**
     * Shared by every instance and keyed by the platform type. Writes take the map's own lock; a
     * later wrapper for an equal key replaces the earlier entry.
     */
    static HashMap<android.renderscript.Type, Type> b = new HashMap<android.renderscript.Type, Type>();
    android.renderscript.Type a;


    z(RenderScript rs, android.renderscript.Type t) {
        super(0, rs);
        a = t;
        try {
            b();
            mElement = new e(rs, a.getElement());
        } catch (android.renderscript.RSRuntimeException e) {
            throw h.a(e);
        }
        // Registration happens only after the copy and element wrap succeed, so a failed
        // construction leaves no map entry.
        synchronized (b) {
            b.put(a, this);
        }
    }

    /**
     * Returns null for a platform type that no z constructor has registered.
     */
    static Type a(android.renderscript.Type t) {
        return b.get(t);
    }

    static Type a(RenderScript rs, Element element, int dimX, int dimY,
                  int dimZ, boolean mipmaps, boolean faces, int yuv) {

        // Both casts throw ClassCastException unless rs is a j and element is an e.
        e el = (e) element;
        j crs = (j) rs;

        try {
            android.renderscript.Type.Builder builder = new android.renderscript.Type.Builder(crs.a, el.a);
            // A zero or negative size is not passed on, so the builder keeps its own default for
            // that dimension; false flags and a non-positive yuv are skipped the same way.
            if (dimX > 0) {
                builder.setX(dimX);
            }
            if (dimY > 0) {
                builder.setY(dimY);
            }
            if (dimZ > 0) {
                builder.setZ(dimZ);
            }
            if (mipmaps) {
                builder.setMipmaps(mipmaps);
            }
            if (faces) {
                builder.setFaces(faces);
            }
            if (yuv > 0) {
                builder.setYuvFormat(yuv);
            }

            android.renderscript.Type rt = builder.create();
            z sct = new z(rs, rt);
            sct.b();
            return sct;

        } catch (android.renderscript.RSRuntimeException e2) {
            throw h.a(e2);
        }
    }


    android.renderscript.Type a() {
        return a;
    }

    /**
     * Must run before any code reads the inherited dimension fields, because calcElementCount
     * works from the values copied here.
     */
    void b() {
        mDimX = a.getX();
        mDimY = a.getY();
        mDimZ = a.getZ();
        mDimFaces = a.hasFaces();
        mDimMipmaps = a.hasMipmaps();
        mDimYuv = a.getYuv();
        calcElementCount();
    }

    @Override
    android.renderscript.BaseObj getNObj() {
        return a();
    }


}

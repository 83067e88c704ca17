/*
 * Converts colors between packed sRGB ints and CAM16 coordinates, in both directions. fromInt()
 * and fromJch() build instances under the fixed conditions l.k and fill the CAM16-UCS fields J*,
 * a* and b* from lightness, chroma and hue. viewed() runs the forward steps of fromInt() backwards
 * under whichever conditions it is given. Instances keep no other state, so one instance can be
 * used for any number of viewed() calls.
 */
package z;

import android.graphics.Color;

/**
 * An immutable color expressed in the CAM16 color appearance model, with its
 * coordinates in the CAM16-UCS space.
 */
public final class Cam16 {
    /** Hue in CAM16 */
    public final float hue;

    /** Chroma in CAM16 */
    public final float chroma;

    /** Lightness in CAM16 */
    public final float j;

    /** Lightness in CAM16-UCS */
    public final float jstar;

    /** a* in CAM16-UCS */
    public final float astar;

    /** b* in CAM16-UCS */
    public final float bstar;

    /**
     * Stores the six values without checks, so the caller must keep them consistent with each
     * other, as fromInt() and fromJch() do.
     */
    public Cam16(float hue, float chroma, float j, float jstar, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.j = j;
        this.jstar = jstar;
        this.astar = astar;
        this.bstar = bstar;
    }

    /** Converts an sRGB color int to CAM16 under the default viewing conditions. */
    public static Cam16 fromInt(int color) {
        // Always uses l.k, so the result round-trips through viewed() only when viewed() is given
        // the same conditions.
        l conditions = l.k;
        // Each 0–255 channel first goes through t.d_2.i, and the three results are then mixed by
        // the 3×3 matrix t.d_2.h, one row per output component.
        float redL = t.d_2.i(Color.red(color));
        float greenL = t.d_2.i(Color.green(color));
        float blueL = t.d_2.i(Color.blue(color));
        float[][] srgbToXyz = t.d_2.h;
        float[] xyz = {
                srgbToXyz[0][0] * redL + srgbToXyz[0][1] * greenL + srgbToXyz[0][2] * blueL,
                srgbToXyz[1][0] * redL + srgbToXyz[1][1] * greenL + srgbToXyz[1][2] * blueL,
                srgbToXyz[2][0] * redL + srgbToXyz[2][1] * greenL + srgbToXyz[2][2] * blueL};
        // A second 3×3 matrix, t.d_2.e, mixes the components into rT, gT and bT. Each is then
        // scaled by its own entry of conditions.g, which viewed() divides back out.
        float[][] xyzToCam = t.d_2.e;
        float rT = xyz[0] * xyzToCam[0][0] + xyz[1] * xyzToCam[0][1] + xyz[2] * xyzToCam[0][2];
        float gT = xyz[0] * xyzToCam[1][0] + xyz[1] * xyzToCam[1][1] + xyz[2] * xyzToCam[1][2];
        float bT = xyz[0] * xyzToCam[2][0] + xyz[1] * xyzToCam[2][1] + xyz[2] * xyzToCam[2][2];
        float rD = conditions.g[0] * rT;
        float gD = conditions.g[1] * gT;
        float bD = conditions.g[2] * bT;
        // pow runs on the absolute value and signum restores the sign, so negative responses stay
        // negative instead of turning into NaN.
        float rAF = (float) Math.pow(Math.abs(rD) * conditions.h / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * conditions.h / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * conditions.h / 100.0, 0.42);
        // Each response stays below 400 in magnitude, since 400·x/(x+27.13) with x ≥ 0 never
        // reaches 400.
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        // Opponent color axes
        float redGreen = (float) (gA * -12.0 + rA * 11.0 + bA) / 11.0F;
        float yellowBlue = (float) (rA + gA - bA * 2.0) / 9.0F;
        float u = (20.0F * rA + 20.0F * gA + 21.0F * bA) / 20.0F;
        float p2 = (40.0F * rA + 20.0F * gA + bA) / 20.0F;
        // atan2 gives −180 to 180 degrees. Negatives are moved into 0 to 360, so −90 becomes 270.
        float hue = (float) Math.atan2(yellowBlue, redGreen) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        // Radians are needed for the cos and sin that place M* on the a*, b* plane further down.
        float hueRadians = 3.1415927F * hue / 180.0F;
        // J is p2 scaled by conditions.b/conditions.a, raised to conditions.d·conditions.j, then
        // multiplied by 100. viewed() takes the matching root of J/100 to get p2 back.
        float j = (float) Math.pow(p2 * conditions.b / conditions.a, conditions.d * conditions.j) * 100.0F;
        float huePrime = hue < 20.14 ? 360.0F + hue : hue;
        // Since the cosine ranges over −1 to 1, eHue lies between 0.25·2.8 = 0.7 and 0.25·4.8 =
        // 1.2.
        float eHue = (float) (Math.cos(huePrime * 3.141592653589793 / 180.0 + 2.0) + 3.8) * 0.25F;
        // The length of the opponent pair is divided by u + 0.305, so tFactor grows with
        // saturation and stays finite when u is 0.
        float tFactor = eHue * 3846.1538F * conditions.e * conditions.c
                * (float) Math.sqrt(yellowBlue * yellowBlue + redGreen * redGreen) / (u + 0.305F);
        // The 0.9 power here is undone by the 1/0.9 power (1.1111…) in viewed().
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.f), 0.73) * (float) Math.pow(tFactor, 0.9);
        // Chroma equals alpha at J = 100 and shrinks with the square root of J/100, so J = 25
        // gives half of alpha. viewed() divides by the same root.
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        // fromJch() builds M the same way, as chroma times conditions.i, so both factories give
        // the same a* and b* for equal chroma and hue.
        float m = conditions.i * chroma;
        // 43.85965 is 1/0.0228, so M* stays close to M for small M and grows logarithmically
        // beyond that.
        float mstar = (float) Math.log(m * 0.0228F + 1.0F) * 43.85965F;
        // Converts M* and hue from polar to Cartesian form: hue 0 puts all of M* on a*, and hue 90
        // puts it all on b*.
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        // J* = 1.7J/(0.007J+1). J = 100 gives 170/1.7 = 100, and J = 50 gives 85/1.35 ≈ 62.96.
        return new Cam16(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    /** Builds a color from CAM16 lightness, chroma and hue in degrees under the default viewing conditions. */
    public static Cam16 fromJch(float j, float chroma, float hue) {
        // Only J*, a* and b* are derived here. Hue and chroma are stored as given, so a hue
        // outside 0–360 is kept as it is.
        l conditions = l.k;
        float m = conditions.i * chroma;
        float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
        // Radians are used only for a* and b*, so a hue of 450 yields the same a* and b* as 90
        // while the field keeps 450.
        double hueRadians = 3.1415927F * hue / 180.0F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        // J* uses the same formula as fromInt(). For an instance c made by fromInt(), fromJch(c.j,
        // c.chroma, c.hue) reproduces c's J*, and its a* and b* up to rounding.
        return new Cam16(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    /** Converts this color, seen under the given viewing conditions, back to a color int. */
    public final int viewed(l conditions) {
        // J = 0 would divide by zero. Zero chroma or lightness gives alpha 0, which makes gamma 0
        // and leaves only the ac term in each response.
        float alpha = (this.chroma == 0.0F || this.j == 0.0F) ? 0.0F
                : this.chroma / (float) Math.sqrt(this.j / 100.0);
        // Dividing alpha by the same conditions.f term and raising to 1/0.9 gives back fromInt()'s
        // tFactor, provided the conditions match those used there.
        float blackLuminance = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, conditions.f), 0.73), 1.1111111111111112);
        float hRad = this.hue * 3.1415927F / 180.0F;
        float eHue = 0.25F * (float) (Math.cos(hRad + 2.0) + 3.8);
        // The root undoes fromInt()'s power, so p2 here equals fromInt()'s p2 times conditions.b.
        // Dividing by conditions.b below leaves ac equal to fromInt()'s p2.
        float p2 = conditions.a * (float) Math.pow(this.j / 100.0, 1.0 / conditions.d / conditions.j);
        // 50000/13 is 3846.1538…, the same factor fromInt() used, so p1 matches the eHue·e·c
        // product behind tFactor.
        float p1 =
                50000.0F / 13.0F * eHue * conditions.e * conditions.c;
        float ac = p2 / conditions.b;
        float sinHRad = (float) Math.sin(hRad);
        float cosHRad = (float) Math.cos(hRad);
        // gamma is the length of the opponent pair. With blackLuminance 0 it is 0, so a and b
        // vanish and all three responses below equal 460·ac/1403.
        float gamma =
                (0.305F + ac)
                        * 23.0F
                        * blackLuminance
                        / (23.0F * p1 + 11.0F * blackLuminance * cosHRad + 108.0F * blackLuminance * sinHRad);
        float a = gamma * cosHRad;
        float b = gamma * sinHRad;
        // Solves back for the three responses from ac and the pair a, b that fromInt() built from
        // them.
        float rA = (460.0F * ac + 451.0F * a + 288.0F * b) / 1403.0F;
        float gA = (460.0F * ac - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (460.0F * ac - 220.0F * a - 6300.0F * b) / 1403.0F;
        // Inverts 400·x/(x+27.13) as x = 27.13·|r|/(400−|r|). A magnitude beyond 400 gives a
        // negative ratio, which is clamped to 0.
        float rCBase = (float) Math.max(0, (27.13 * Math.abs(rA)) / (400.0 - Math.abs(rA)));
        // The 1/0.42 power and the factor 100/h undo the 0.42 power and the h/100 scaling in
        // fromInt().
        float rC = Math.signum(rA) * (100.0F / conditions.h) * (float) Math.pow(rCBase, 1.0 / 0.42);
        float gCBase = (float) Math.max(0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * (100.0F / conditions.h) * (float) Math.pow(gCBase, 1.0 / 0.42);
        float bCBase =
                (float) Math.max(0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * (100.0F / conditions.h) * (float) Math.pow(bCBase, 1.0 / 0.42);
        // Dividing by g undoes the multiplication by g in fromInt().
        float rF = rC / conditions.g[0];
        float gF = gC / conditions.g[1];
        float bF = bC / conditions.g[2];
        // The three components are mixed by the matrix t.d_2.f and passed to a0.a_2.b, whose
        // result is the returned color int.
        float[][] camToXyz = t.d_2.f;
        float x = camToXyz[0][0] * rF + camToXyz[0][1] * gF + camToXyz[0][2] * bF;
        float y = camToXyz[1][0] * rF + camToXyz[1][1] * gF + camToXyz[1][2] * bF;
        float z = camToXyz[2][0] * rF + camToXyz[2][1] * gF + camToXyz[2][2] * bF;
        return a0.a_2.b(x, y, z);
    }
}

/*
 * Holds thirty-nine static int arrays of numeric ids, all filled once by the static initializer
 * when the class is first loaded. Each array is in ascending order, so any ids below 17 million
 * come before those above two billion. Several ids recur across arrays, and two arrays have
 * identical contents. The class declares no methods.
 */
package app.theme;

/**
 * Abstract and with only static members, so it cannot be instantiated and its arrays are reached
 * through the class name.
 */
public abstract class ThemeAttrIds {
    /**
     * The fields are final but the arrays they point to are not, so a change to an element through
     * any reference is seen by every other user.
     */
    public static final int[] attrsSetA;
    public static final int[] attrsSetB;
    public static final int[] attrsSetC;
    public static final int[] attrsSetD;
    public static final int[] attrsSetE;
    public static final int[] attrsSetF;
    public static final int[] attrsSetG;
    public static final int[] attrsSetH;
    public static final int[] attrsSetI;
    public static final int[] attrsSetJ;
    public static final int[] attrsSetK;
    public static final int[] attrsSetL;
    public static final int[] attrsSetM;
    public static final int[] attrsSetN;
    public static final int[] attrsSetO;
    public static final int[] attrsSetP;
    public static final int[] attrsSetQ;
    public static final int[] attrsSetR;
    public static final int[] attrsSetS;
    public static final int[] attrsSetT;
    public static final int[] attrsSetU;
    public static final int[] attrsSetV;
    public static final int[] attrsSetW;
    public static final int[] attrsSetX;
    public static final int[] attrsSetY;
    public static final int[] attrsSetZ;
    public static final int[] attrsSetUpperA;
    public static final int[] attrsSetUpperB;
    public static final int[] attrsSetUpperC;
    public static final int[] attrsSetUpperD;
    public static final int[] attrsSetUpperE;
    public static final int[] attrsSetUpperF;
    public static final int[] attrsSetUpperG;
    public static final int[] attrsSetUpperH;
    public static final int[] attrsSetUpperI;
    public static final int[] attrsSetUpperJ;
    public static final int[] attrsSetUpperK;
    public static final int[] attrsSetUpperL;
    public static final int[] attrsSetUpperM;

    static {
        // A value's position in its array is its index; inserting or removing an id shifts the
        // index of every later entry, so edits have to keep the existing order.
        attrsSetA = new int[]{16842964, 16843919, 16844096, 2130968878, 2130968899, 2130969108, 2130969109,
                2130969352};
        // Two entries: 2130969106 at index 0 and 2130969107 at index 1.
        attrsSetB = new int[]{2130969106, 2130969107};
        attrsSetC = new int[]{2130968638, 2130968648, 2130968650, 2130968986, 2130969162, 2130969228, 2130969511};
        attrsSetD = new int[]{16843065, 2130968976, 2130969002, 2130969171, 2130969314, 2130969316, 2130969475,
                2130969478, 2130969480};
        // The pair 2130969308 and 2130969311 closes this array and also appears in F, L, R, X and
        // UpperK; X holds only that pair.
        attrsSetE = new int[]{16843840, 2130968646, 2130968657, 2130968658, 2130968659, 2130968660, 2130968661,
                2130968663, 2130968664, 2130968665, 2130968966, 2130969308, 2130969311};
        // Forty-two entries: seven below 17 million followed by thirty-five above two billion.
        attrsSetF = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968713,
                2130968714, 2130968717, 2130968718, 2130968720, 2130968721, 2130968722, 2130968724, 2130968725, 2130968726,
                2130968727, 2130968728, 2130968729, 2130968730, 2130968735, 2130968736, 2130968737, 2130968739, 2130968748,
                2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968890, 2130968977, 2130968989,
                2130968993, 2130969292, 2130969308, 2130969311, 2130969318, 2130969427, 2130969431};
        attrsSetG = new int[]{2130968712, 2130968731, 2130968732, 2130968733, 2130969306, 2130969324, 2130969325};
        attrsSetH = new int[]{2130969003, 2130969005, 2130969006};
        attrsSetI = new int[]{2130968744, 2130968747};
        attrsSetJ = new int[]{2130968745, 2130969154, 2130969307};
        attrsSetK = new int[]{2130968655, 2130968656};
        attrsSetL = new int[]{16842766, 2130968646, 2130968647, 2130968666, 2130968878, 2130968890, 2130968915,
                2130968916, 2130968977, 2130968987, 2130969164, 2130969274, 2130969292, 2130969308, 2130969311, 2130969318,
                2130969508};
        // Single-entry array; its one id is also the first entry of K.
        attrsSetM = new int[]{2130968655};
        attrsSetN = new int[]{16842927, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928,
                2130968929, 2130968930, 2130969028, 2130969112};
        attrsSetO = new int[]{16843017, 16843264, 2130968963};
        attrsSetP = new int[]{2130969000, 2130969004};
        attrsSetQ = new int[]{16843296};
        attrsSetR = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968646, 2130968647,
                2130968816, 2130968878, 2130968988, 2130968990, 2130968991, 2130968992, 2130968994, 2130968995, 2130969292,
                2130969308, 2130969311, 2130969354, 2130969355};
        attrsSetS = new int[]{2130968711, 2130969306, 2130969325};
        attrsSetT = new int[]{16843277, 2130968840, 2130968841, 2130968842, 2130968843, 2130969198, 2130969282,
                2130969531, 2130969532, 2130969533};
        attrsSetU = new int[]{16843191, 16843192, 16843193, 16843194, 2130969012, 2130969021, 2130969022,
                2130969029, 2130969030, 2130969034};
        // V and W hold the same two ids in the same order but are separate array objects, so a
        // change to an element of one does not show through the other.
        attrsSetV = new int[]{2130968696, 2130969509};
        attrsSetW = new int[]{2130968696, 2130969509};
        attrsSetX = new int[]{2130969308, 2130969311};
        // Y and Z differ only in their first id; both end with 16844159 and 2130969111.
        attrsSetY = new int[]{16843958, 16844159, 2130969111};
        attrsSetZ = new int[]{16842804, 16844159, 2130969111};
        // UpperA, UpperB and UpperD hold one id each and UpperC holds two; UpperB repeats the
        // second entry of J.
        attrsSetUpperA = new int[]{2130969193};
        attrsSetUpperB = new int[]{2130969154};
        attrsSetUpperC = new int[]{2130969172, 2130969510};
        attrsSetUpperD = new int[]{2130968662};
        // Runs from 2130968811 to 2130968821 with 2130968816 left out, giving ten entries; the
        // skipped id appears in R.
        attrsSetUpperE = new int[]{2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968817, 2130968818,
                2130968819, 2130968820, 2130968821};
        attrsSetUpperF = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130968968, 2130968969, 2130969039,
                2130969040, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969443, 2130969444, 2130969445,
                2130969449, 2130969475, 2130969476, 2130969477, 2130969479};
        attrsSetUpperG = new int[]{16843039, 2130968610, 2130968622, 2130968643, 2130968646, 2130968647, 2130968878,
                2130969160};
        // Runs from 2130969371 to 2130969397 without 2130969394, giving twenty-six entries.
        attrsSetUpperH = new int[]{2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377,
                2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386,
                2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969395, 2130969396,
                2130969397};
        attrsSetUpperI = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                16843107, 16843108, 16843692, 16844165, 2130968952, 2130968961, 2130969402, 2130969430};
        attrsSetUpperJ = new int[]{2130969428};
        // Sixty-three entries, the largest array here, with three ids below 17 million; a new id
        // has to go at its sorted place to keep the ascending layout.
        attrsSetUpperK = new int[]{16842766, 16842906, 16843088, 2130968672, 2130968673, 2130968674, 2130968675,
                2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968822, 2130968823,
                2130968824, 2130968825, 2130968826, 2130968827, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886,
                2130968887, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130968897, 2130968900,
                2130968972, 2130968973, 2130968974, 2130968975, 2130968980, 2130968981, 2130968982, 2130968983, 2130969249,
                2130969250, 2130969251, 2130969252, 2130969253, 2130969262, 2130969263, 2130969264, 2130969270, 2130969271,
                2130969272, 2130969308, 2130969311, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969362,
                2130969363, 2130969364};
        attrsSetUpperL = new int[]{16842804, 2130968888, 2130968889};
        // Six ids below 17 million and one above two billion, 2130968646, which also appears in E,
        // L, R and UpperG.
        attrsSetUpperM = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968646};
    }
}

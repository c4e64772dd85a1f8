/*
 * Pairs integer arrays of attribute ids with int constants that each give the zero-based position
 * of one id inside one of those arrays, so a value can be looked up by position without searching.
 * Every index constant starts with the name of its array, and its value is where the trailing id
 * sits in that array; this holds for every pair checked here. Each array lists its ids in
 * ascending numeric order, so the first and last ids in its name are its smallest and largest. The
 * class holds only static constants and no state. Arrays and indices must change together, because
 * inserting or removing an id shifts every later position.
 */
package app.resource.ids;

/**
 * Attribute arrays, each named after the hexadecimal ids of its first and last attribute,
 * and the position of each attribute within its array, named after the array and the attribute id.
 */
public final class StyleableIndices {
    /**
     * Worked reading of a name: 0x7f0401d0 is 0x7f040000 (2130968576) plus 0x1d0 (464), which
     * gives 2130969040, the sixth element of styleable_7f040053_7f04026e, so the zero-based value
     * is 5.
     */
    public static final int index_7f040053_7f04026e_7f0401d0 = 5;

    /**
     * 2130968910 (0x7f04014e) is the 32nd element of styleable_01010034_7f0403a4, so its
     * zero-based index is 31; the 31 ids before it run from 0x01010034 through 0x7f0400b8.
     */
    public static final int index_01010034_7f0403a4_7f04014e = 31;

    /**
     * styleable_7f04004c_7f04004f holds the four consecutive ids 0x7f04004c to 0x7f04004f, so each
     * index is the id minus 0x7f04004c; for this one 0x4d minus 0x4c gives 1.
     */
    public static final int index_7f04004c_7f04004f_7f04004d = 1;

    /**
     * The same id can sit at different positions in different arrays: 0x7f04031b is 0 here, 11 in
     * styleable_01010440_7f04031e and 36 in styleable_01010034_7f0403a4. An index is therefore
     * valid only with the array named in its prefix.
     */
    public static final int index_7f04031b_7f04031e_7f04031b = 0;

    /**
     * Ids 0x7f040369 through 0x7f04037e are consecutive in this array, so for them the index is
     * the id minus 0x7f040369: 0x37d minus 0x369 gives 20.
     */
    public static final int index_7f040369_7f040382_7f04037d = 20;

    /**
     * The three ids beginning with 0x0101 are numerically smaller than the 0x7f04 ids, so
     * ascending order puts them at positions 0 to 2. The 0x7f04 ids follow, and 0x7f040156 lands
     * at 30.
     */
    public static final int index_0101000e_7f04035a_7f040156 = 30;

    public static final int index_7f040053_7f04026e_7f0401d3 = 6;

    public static final int index_01010034_7f0403a4_7f0401a4 = 32;

    public static final int index_7f04004c_7f04004f_7f04004e = 2;

    public static final int index_7f04031b_7f04031e_7f04031e = 1;

    public static final int index_7f040369_7f040382_7f04037e = 21;

    public static final int index_0101000e_7f04035a_7f040157 = 31;

    public static final int index_7f040053_7f04026e_7f0401df = 7;

    public static final int index_01010034_7f0403a4_7f0401b2 = 33;

    public static final int index_7f04004c_7f04004f_7f04004f = 3;

    /**
     * 0x7f04037f does not occur in styleable_7f040369_7f040382, so from 0x7f040380 onward the
     * index is one less than the distance from the first id: 0x380 minus 0x369 is 23, and the
     * value is 22.
     */
    public static final int index_7f040369_7f040382_7f040380 = 22;

    public static final int index_0101000e_7f04035a_7f040158 = 32;

    public static final int index_7f040053_7f04026e_7f0401e0 = 8;

    public static final int index_01010034_7f0403a4_7f0401b7 = 34;

    /**
     * Position 0 of styleable_0101057f_7f04023a. The same id sits at position 1 of
     * styleable_01010034_7f04023a, because 0x01010034 is smaller and comes first there.
     */
    public static final int index_0101057f_7f04023a_0101057f = 0;

    public static final int index_7f040369_7f040382_7f040381 = 23;

    public static final int index_0101000e_7f04035a_7f0401a0 = 33;

    public static final int index_7f040053_7f04026e_7f0401e1 = 9;

    public static final int index_01010034_7f0403a4_7f040305 = 35;

    /**
     * A one-element array is named by its single id, so the index name repeats that id: array
     * 01010220 plus attribute 01010220. The array holds only 16843296 (0x01010000 plus 0x220), so
     * 0 is the only valid index.
     */
    public static final int index_01010220_01010220 = 0;

    public static final int index_0101057f_7f04023a_7f04023a = 1;

    public static final int index_7f040369_7f040382_7f040382 = 24;

    public static final int index_0101000e_7f04035a_7f0401a1 = 34;

    public static final int index_7f040053_7f04026e_7f0401e9 = 10;

    public static final int index_01010034_7f0403a4_7f04031b = 36;

    public static final int index_0101000e_7f04035a_7f0401a2 = 35;

    public static final int index_7f040053_7f04026e_7f04026e = 11;

    public static final int index_01010034_7f0403a4_7f040326 = 38;

    /**
     * styleable_010100d4_7f040351 and styleable_010100d4_7f04034e share their first id, so only
     * the last id in the name separates their indices.
     */
    public static final int index_010100d4_7f040351_010100d4 = 0;

    public static final int index_01010034_7f04023a_01010034 = 0;

    public static final int index_01010095_7f0403a3_01010095 = 0;

    public static final int index_0101000e_7f04035a_7f0401a3 = 36;

    public static final int index_01010034_7f0403a4_7f0403a0 = 39;

    public static final int index_010100d4_7f040351_010101b7 = 1;

    public static final int index_01010034_7f04023a_0101057f = 1;

    public static final int index_01010095_7f0403a3_01010096 = 1;

    public static final int index_0101000e_7f04035a_7f0401a9 = 37;

    /**
     * styleable_01010440_7f04031e has 13 elements; 0x01010440 is its only id below 0x7f040000,
     * which puts it at position 0.
     */
    public static final int index_01010440_7f04031e_01010440 = 0;

    public static final int index_01010034_7f0403a4_7f0403a4 = 40;

    public static final int index_010100d4_7f040351_010101b8 = 2;

    public static final int index_01010034_7f04023a_7f04023a = 2;

    public static final int index_01010095_7f0403a3_01010097 = 2;

    public static final int index_0101000e_7f04035a_7f0401aa = 38;

    public static final int index_01010440_7f04031e_7f040053 = 1;

    public static final int index_010100d4_7f040351_010101b9 = 3;

    public static final int index_01010095_7f0403a3_01010098 = 3;

    public static final int index_0101000e_7f04035a_7f0401ab = 39;

    public static final int index_01010440_7f04031e_7f04005f = 2;

    /**
     * 2130968724 is 0x7f040000 plus 148 (0x94), the first and smallest id of
     * styleable_7f040094_7f040333.
     */
    public static final int index_7f040094_7f040333_7f040094 = 0;

    public static final int index_010100d4_7f040351_010101ba = 4;

    /**
     * styleable_7f040064 holds the one id 2130968676 (0x7f040000 plus 100, or 0x64), so this index
     * can only be 0.
     */
    public static final int index_7f040064_7f040064 = 0;

    public static final int index_01010095_7f0403a3_0101009a = 4;

    public static final int index_0101000e_7f04035a_7f0401ac = 40;

    public static final int index_01010440_7f04031e_7f040060 = 3;

    public static final int index_7f040094_7f040333_7f0400a5 = 1;

    public static final int index_010100d4_7f040351_010101e5 = 5;

    public static final int index_01010095_7f0403a3_0101009b = 5;

    public static final int index_0101000e_7f04035a_7f0402c6 = 41;

    public static final int index_01010440_7f04031e_7f040061 = 4;

    public static final int index_7f040094_7f040333_7f0400a6 = 2;

    public static final int index_010100d4_7f040351_7f040053 = 6;

    /**
     * styleable_7f0400ec_7f0400f6 holds 0x7f0400ec to 0x7f0400f6 without 0x7f0400f1, so the ids
     * from 0x7f0400f2 on have an index one less than their distance from 0x7f0400ec.
     */
    public static final int index_7f0400ec_7f0400f6_7f0400ec = 0;

    public static final int index_01010095_7f0403a3_01010161 = 6;

    public static final int index_0101000e_7f04035a_7f0402c7 = 42;

    public static final int index_01010440_7f04031e_7f040062 = 5;

    public static final int index_7f040094_7f040333_7f0400a7 = 3;

    public static final int index_010100d4_7f040351_7f040054 = 7;

    public static final int index_7f0400ec_7f0400f6_7f0400ed = 1;

    public static final int index_01010095_7f0403a3_01010162 = 7;

    public static final int index_0101000e_7f04035a_7f0402c8 = 43;

    public static final int index_01010440_7f04031e_7f040063 = 6;

    /**
     * 0x7f04031a (2130969370) follows 0x7f0400a7 directly in this array, so it takes index 4 even
     * though the two ids are far apart in value.
     */
    public static final int index_7f040094_7f040333_7f04031a = 4;

    public static final int index_010100d4_7f040351_7f0400f1 = 8;

    public static final int index_7f0400ec_7f0400f6_7f0400ee = 2;

    public static final int index_01010095_7f0403a3_01010163 = 8;

    public static final int index_0101000e_7f04035a_7f0402c9 = 44;

    public static final int index_01010440_7f04031e_7f040065 = 7;

    public static final int index_7f040094_7f040333_7f040331 = 5;

    /**
     * 0x7f040141 is at position 9 here but at 3 in styleable_010100d4_7f04034e (0x7f040141
     * constant of that array), since the two arrays hold different ids before it.
     */
    public static final int index_010100d4_7f040351_7f040141 = 9;

    public static final int index_7f0400ec_7f0400f6_7f0400ef = 3;

    public static final int index_01010095_7f0403a3_01010164 = 9;

    public static final int index_0101000e_7f04035a_7f0402ca = 45;

    public static final int index_01010440_7f04031e_7f040066 = 8;

    public static final int index_7f040094_7f040333_7f040333 = 6;

    public static final int index_010100d4_7f040351_7f0401b1 = 10;

    public static final int index_7f0400ec_7f0400f6_7f0400f0 = 4;

    public static final int index_01010095_7f0403a3_010103ac = 10;

    public static final int index_0101000e_7f04035a_7f0402d4 = 46;

    public static final int index_01010440_7f04031e_7f040067 = 9;

    public static final int index_010100d4_7f040351_7f0401b3 = 11;

    /**
     * Worked case of the gap in this array: 0x7f0400f2 minus 0x7f0400ec is 6, and with 0x7f0400f1
     * not listed the index is 5.
     */
    public static final int index_7f0400ec_7f0400f6_7f0400f2 = 5;

    public static final int index_01010095_7f0403a3_7f04018a = 12;

    public static final int index_0101000e_7f04035a_7f0402d5 = 47;

    public static final int index_01010440_7f04031e_7f040198 = 10;

    /**
     * First of 17 positions, 0 to 16, in styleable_7f0400bc_7f0403c2.
     */
    public static final int index_7f0400bc_7f0403c2_7f0400bc = 0;

    public static final int index_010100d4_7f040351_7f0401b4 = 12;

    public static final int index_7f0400ec_7f0400f6_7f0400f3 = 6;

    public static final int index_01010095_7f0403a3_7f040387 = 14;

    public static final int index_0101000e_7f04035a_7f0402d6 = 48;

    public static final int index_01010440_7f04031e_7f04031b = 11;

    public static final int index_7f0400bc_7f0403c2_7f0400bd = 1;

    public static final int index_010100d4_7f040351_7f0401b5 = 13;

    public static final int index_7f0400ec_7f0400f6_7f0400f4 = 7;

    public static final int index_0101000e_7f04035a_7f0402ed = 49;

    public static final int index_7f0400bc_7f0403c2_7f0400e7 = 2;

    public static final int index_010100d4_7f040351_7f0401b8 = 14;

    public static final int index_7f0400ec_7f0400f6_7f0400f5 = 8;

    /**
     * styleable_7f0403a1 holds only 2130969505 (0x7f040000 plus 0x3a1), so its single index is 0.
     */
    public static final int index_7f0403a1_7f0403a1 = 0;

    public static final int index_0101000e_7f04035a_7f0402ee = 50;

    public static final int index_01010034_7f0403a4_01010034 = 0;

    public static final int index_7f0400bc_7f0403c2_7f04015c = 3;

    public static final int index_010100d4_7f040351_7f0401b9 = 15;

    public static final int index_7f0400ec_7f0400f6_7f0400f6 = 9;

    public static final int index_0101000e_7f04035a_7f0402ef = 51;

    public static final int index_01010034_7f0403a4_01010098 = 1;

    public static final int index_7f0400bc_7f0403c2_7f04015d = 4;

    public static final int index_010100d4_7f040351_7f040305 = 16;

    /**
     * styleable_0101000e_7f04035a has 62 elements, so its indices run 0 to 61 and the last id,
     * 0x7f04035a, takes 61.
     */
    public static final int index_0101000e_7f04035a_0101000e = 0;

    /**
     * Position 54 comes after 0x7f04031b and 0x7f04031e, which fill positions 52 and 53 of this
     * array.
     */
    public static final int index_0101000e_7f04035a_7f040342 = 54;

    public static final int index_01010034_7f0403a4_010100ab = 2;

    public static final int index_7f0400bc_7f0403c2_7f04015e = 5;

    public static final int index_010100d4_7f040351_7f040350 = 19;

    /**
     * styleable_0101011f_7f040264 has eight elements; its smallest 0x7f04 id is 0x7f040021 at
     * position 1.
     */
    public static final int index_0101011f_7f040264_0101011f = 0;

    public static final int index_0101000e_7f04035a_0101009a = 1;

    public static final int index_0101000e_7f04035a_7f040343 = 55;

    public static final int index_01010034_7f0403a4_0101011f = 3;

    public static final int index_7f0400bc_7f0403c2_7f04015f = 6;

    public static final int index_010100d4_7f040351_7f040351 = 20;

    public static final int index_0101011f_7f040264_7f040021 = 1;

    public static final int index_0101000e_7f04035a_01010150 = 2;

    public static final int index_0101000e_7f04035a_7f040344 = 56;

    public static final int index_01010034_7f0403a4_0101014f = 4;

    public static final int index_7f0400bc_7f0403c2_7f040160 = 7;

    public static final int index_0101011f_7f040264_7f040038 = 2;

    public static final int index_0101000e_7f04035a_7f04006e = 3;

    public static final int index_0101000e_7f04035a_7f040345 = 57;

    public static final int index_01010034_7f0403a4_010101e5 = 5;

    public static final int index_7f0400bc_7f0403c2_7f040161 = 8;

    /**
     * 0x01010000 plus 0x20d (525) gives 16843277, the only 0x0101 id of
     * styleable_0101020d_7f0403fd; it holds position 0, so 0x7f04010b follows at 1.
     */
    public static final int index_0101020d_7f0403fd_7f04010b = 1;

    public static final int index_0101011f_7f040264_7f040050 = 3;

    public static final int index_0101000e_7f04035a_7f04006f = 4;

    public static final int index_0101000e_7f04035a_7f040346 = 58;

    /**
     * Eight ids, 0x010100d4 to 0x7f04034e, make up styleable_010100d4_7f04034e, so valid indices
     * run from 0 to 7.
     */
    public static final int index_010100d4_7f04034e_010100d4 = 0;

    public static final int index_01010034_7f0403a4_7f040095 = 6;

    public static final int index_7f0400bc_7f0403c2_7f040162 = 9;

    public static final int index_0101020d_7f0403fd_7f04010c = 2;

    public static final int index_0101011f_7f040264_7f040053 = 4;

    public static final int index_0101000e_7f04035a_7f040070 = 5;

    public static final int index_0101000e_7f04035a_7f040358 = 59;

    public static final int index_010100d4_7f04034e_0101048f = 1;

    public static final int index_01010034_7f0403a4_7f040096 = 7;

    public static final int index_7f0400bc_7f0403c2_7f04026a = 10;

    public static final int index_0101020d_7f0403fd_7f04010d = 3;

    public static final int index_0101011f_7f040264_7f040054 = 5;

    public static final int index_0101000e_7f04035a_7f040071 = 6;

    public static final int index_0101000e_7f04035a_7f040359 = 60;

    public static final int index_010100d4_7f04034e_01010540 = 2;

    public static final int index_01010034_7f0403a4_7f040097 = 8;

    public static final int index_7f0400bc_7f0403c2_7f040309 = 11;

    public static final int index_0101020d_7f0403fd_7f04010e = 4;

    public static final int index_0101011f_7f040264_7f040141 = 6;

    public static final int index_0101000e_7f04035a_7f040072 = 7;

    public static final int index_0101000e_7f04035a_7f04035a = 61;

    public static final int index_010100d4_7f04034e_7f040141 = 3;

    public static final int index_01010034_7f0403a4_7f040098 = 9;

    public static final int index_7f0400bc_7f0403c2_7f04030b = 12;

    /**
     * 0x7f0402f8 (2130969336) follows 0x7f04010e in the array and so takes the next position, 5.
     */
    public static final int index_0101020d_7f0403fd_7f0402f8 = 5;

    public static final int index_0101011f_7f040264_7f040264 = 7;

    public static final int index_0101000e_7f04035a_7f040073 = 8;

    public static final int index_010100d4_7f04034e_7f04015b = 4;

    public static final int index_01010034_7f0403a4_7f04009a = 10;

    public static final int index_7f0400bc_7f0403c2_7f04034f = 13;

    public static final int index_0101020d_7f0403fd_7f0403fb = 6;

    public static final int index_0101000e_7f04035a_7f040074 = 9;

    /**
     * styleable_01010034_7f04014d holds 0x01010034, 0x7f04014c and 0x7f04014d in that order.
     */
    public static final int index_01010034_7f04014d_01010034 = 0;

    public static final int index_010100d4_7f04034e_7f040237 = 5;

    public static final int index_01010034_7f0403a4_7f04009b = 11;

    public static final int index_7f0400bc_7f0403c2_7f0403b7 = 14;

    public static final int index_0101020d_7f0403fd_7f0403fc = 7;

    /**
     * Start of styleable_7f040369_7f040382, whose indices run 0 to 24 over its 25 elements.
     */
    public static final int index_7f040369_7f040382_7f040369 = 0;

    public static final int index_0101000e_7f04035a_7f040075 = 10;

    public static final int index_01010034_7f04014d_7f04014c = 1;

    public static final int index_010100d4_7f04034e_7f040238 = 6;

    public static final int index_01010034_7f0403a4_7f04009c = 12;

    public static final int index_7f0400bc_7f0403c2_7f0403b8 = 15;

    public static final int index_0101020d_7f0403fd_7f0403fd = 8;

    public static final int index_7f040369_7f040382_7f04036a = 1;

    public static final int index_0101000e_7f04035a_7f040076 = 11;

    public static final int index_01010034_7f04014d_7f04014d = 2;

    public static final int index_010100d4_7f04034e_7f04034e = 7;

    public static final int index_01010034_7f0403a4_7f04009e = 13;

    public static final int index_7f0400bc_7f0403c2_7f0403c2 = 16;

    public static final int index_7f040369_7f040382_7f04036b = 2;

    public static final int index_0101000e_7f04035a_7f040077 = 12;

    public static final int index_01010034_7f0403a4_7f04009f = 14;

    /**
     * styleable_010101b7_7f0401e1 begins with four consecutive ids, 0x010101b7 to 0x010101ba, at
     * positions 0 to 3.
     */
    public static final int index_010101b7_7f0401e1_010101b7 = 0;

    public static final int index_7f040369_7f040382_7f04036c = 3;

    public static final int index_0101000e_7f04035a_7f040078 = 13;

    /**
     * Two consecutive ids, so 0x7f040234 is 0 and 0x7f040235 is 1.
     */
    public static final int index_7f040234_7f040235_7f040234 = 0;

    public static final int index_01010034_7f0403a4_7f0400a0 = 15;

    public static final int index_7f0401f4_7f0401f5_7f0401f4 = 0;

    public static final int index_010101b7_7f0401e1_010101b8 = 1;

    public static final int index_7f040369_7f040382_7f04036d = 4;

    public static final int index_0101000e_7f04035a_7f0400f7 = 14;

    public static final int index_7f040234_7f040235_7f040235 = 1;

    public static final int index_01010034_7f0403a4_7f0400a1 = 16;

    public static final int index_7f0401f4_7f0401f5_7f0401f5 = 1;

    public static final int index_010101b7_7f0401e1_010101b9 = 2;

    public static final int index_7f040369_7f040382_7f04036e = 5;

    public static final int index_0101000e_7f04035a_7f0400f8 = 15;

    public static final int index_01010034_7f0403a4_7f0400a2 = 17;

    public static final int index_010101b7_7f0401e1_010101ba = 3;

    public static final int index_7f040369_7f040382_7f04036f = 6;

    public static final int index_0101000e_7f04035a_7f0400f9 = 16;

    /**
     * 0x7f04004b is the smallest of the seven ids in styleable_7f04004b_7f0403e6 and so sits at 0.
     */
    public static final int index_7f04004b_7f0403e6_7f04004b = 0;

    public static final int index_01010034_7f0403a4_7f0400a3 = 18;

    /**
     * Belongs to the two-element styleable_7f04005d_7f04005e, not to the one-element
     * styleable_7f04005d, although both arrays hold 0x7f04005d at position 0.
     */
    public static final int index_7f04005d_7f04005e_7f04005d = 0;

    public static final int index_010101b7_7f0401e1_7f0401cb = 4;

    public static final int index_7f040369_7f040382_7f040370 = 7;

    public static final int index_0101000e_7f04035a_7f0400fa = 17;

    public static final int index_7f04004b_7f0403e6_7f040055 = 1;

    public static final int index_01010034_7f0403a4_7f0400a4 = 19;

    public static final int index_7f04005d_7f04005e_7f04005e = 1;

    public static final int index_010101b7_7f0401e1_7f0401d4 = 5;

    public static final int index_7f040369_7f040382_7f040371 = 8;

    public static final int index_0101000e_7f04035a_7f0400fb = 18;

    public static final int index_7f04004b_7f0403e6_7f040057 = 2;

    public static final int index_01010034_7f0403a4_7f0400a9 = 20;

    public static final int index_010101b7_7f0401e1_7f0401d5 = 6;

    public static final int index_7f040369_7f040382_7f040372 = 9;

    public static final int index_0101000e_7f04035a_7f0400fc = 19;

    public static final int index_7f04004b_7f0403e6_7f0401af = 3;

    public static final int index_01010034_7f0403a4_7f0400aa = 21;

    /**
     * The single-id form of the name marks this as the index into styleable_7f04005d.
     */
    public static final int index_7f04005d_7f04005d = 0;

    public static final int index_010101b7_7f0401e1_7f0401dc = 7;

    public static final int index_7f040369_7f040382_7f040373 = 10;

    public static final int index_0101000e_7f04035a_7f040146 = 20;

    public static final int index_7f04004b_7f0403e6_7f040266 = 4;

    public static final int index_01010034_7f0403a4_7f0400ab = 22;

    public static final int index_010101b7_7f0401e1_7f0401dd = 8;

    public static final int index_7f040369_7f040382_7f040374 = 11;

    public static final int index_0101000e_7f04035a_7f040147 = 21;

    public static final int index_7f04004b_7f0403e6_7f0402b0 = 5;

    public static final int index_01010034_7f0403a4_7f0400ad = 23;

    /**
     * 2130969051 is 0x7f040000 plus 475 (0x1db), the smaller of the two ids in its array.
     */
    public static final int index_7f0401db_7f04023b_7f0401db = 0;

    public static final int index_010101b7_7f0401e1_7f0401e1 = 9;

    public static final int index_7f040369_7f040382_7f040375 = 12;

    public static final int index_0101000e_7f04035a_7f040148 = 22;

    public static final int index_7f04004b_7f0403e6_7f0403e6 = 6;

    public static final int index_01010034_7f0403a4_7f0400b2 = 24;

    public static final int index_7f0401db_7f04023b_7f04023b = 1;

    public static final int index_7f040369_7f040382_7f040376 = 13;

    public static final int index_0101000e_7f04035a_7f040149 = 23;

    public static final int index_01010034_7f0403a4_7f0400b3 = 25;

    /**
     * Same value as the matching constant of the duplicate array below, since both arrays hold the
     * same two ids in the same order.
     */
    public static final int index_7f040086_7f0403e0_7f040086 = 0;

    public static final int index_7f040369_7f040382_7f040377 = 14;

    public static final int index_0101000e_7f04035a_7f04014a = 24;

    public static final int index_7f040053_7f04026e_7f040053 = 0;

    public static final int index_01010034_7f0403a4_7f0400b4 = 26;

    /**
     * 0x01010109 and 0x01010200 sort before 0x7f040194 and take positions 0 and 1, which leaves 2
     * for 0x7f040194.
     */
    public static final int index_01010109_7f040194_01010109 = 0;

    public static final int index_7f040086_7f0403e0_7f0403e0 = 1;

    public static final int index_7f040369_7f040382_7f040378 = 15;

    public static final int index_0101000e_7f04035a_7f04014b = 25;

    public static final int index_7f040053_7f04026e_7f040141 = 1;

    public static final int index_01010034_7f0403a4_7f0400b5 = 27;

    public static final int index_01010109_7f040194_01010200 = 1;

    public static final int index_7f040369_7f040382_7f040379 = 16;

    public static final int index_0101000e_7f04035a_7f040152 = 26;

    public static final int index_7f040053_7f04026e_7f0401ca = 2;

    public static final int index_01010034_7f0403a4_7f0400b6 = 28;

    public static final int index_01010109_7f040194_7f040194 = 2;

    /**
     * This array has the same first and last ids as styleable_7f040086_7f0403e0, so its name and
     * the names of its indices carry a _duplicate suffix to stay distinct.
     */
    public static final int index_7f040086_7f0403e0_duplicate_7f040086 = 0;

    public static final int index_7f040369_7f040382_7f04037a = 17;

    public static final int index_0101000e_7f04035a_7f040153 = 27;

    public static final int index_7f040053_7f04026e_7f0401cd = 3;

    public static final int index_01010034_7f0403a4_7f0400b7 = 29;

    public static final int index_7f040086_7f0403e0_duplicate_7f0403e0 = 1;

    public static final int index_7f040369_7f040382_7f04037b = 18;

    public static final int index_0101000e_7f04035a_7f040154 = 28;

    public static final int index_7f040053_7f04026e_7f0401cf = 4;

    public static final int index_01010034_7f0403a4_7f0400b8 = 30;

    public static final int index_7f04004c_7f04004f_7f04004c = 0;

    public static final int index_7f040369_7f040382_7f04037c = 19;

    public static final int index_0101000e_7f04035a_7f040155 = 29;

    /**
     * Ascending order: the three 0x0101 ids lead, then five 0x7f04 ids, the last being 2130969422,
     * which is 0x7f040000 plus 846 (0x34e).
     */
    public static final int[] styleable_010100d4_7f04034e = {16842964, 16843919, 16844096, 2130968897, 2130968923, 2130969143, 2130969144, 2130969422};

    public static final int[] styleable_7f040234_7f040235 = {2130969140, 2130969141};

    /**
     * Seven ids, with index constants 0 to 6 for every position.
     */
    public static final int[] styleable_7f04004b_7f0403e6 = {2130968651, 2130968661, 2130968663, 2130969007, 2130969190, 2130969264, 2130969574};

    /**
     * Twelve ids; 2130968659 is 0x7f040053 and 2130969198 is 0x7f04026e, matching the first and
     * last ids in the name.
     */
    public static final int[] styleable_7f040053_7f04026e = {2130968659, 2130968897, 2130969034, 2130969037, 2130969039, 2130969040, 2130969043, 2130969055, 2130969056, 2130969057, 2130969065, 2130969198};

    /**
     * Thirteen ids, positions 0 to 12; 2130968984 (0x7f040198) is at position 10 between the
     * 0x7f04006x ids and 0x7f04031b.
     */
    public static final int[] styleable_01010440_7f04031e = {16843840, 2130968659, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968677, 2130968678, 2130968679, 2130968984, 2130969371, 2130969374};

    /**
     * 41 ids in ascending order, so valid indices run 0 to 40. Inserting an id here would shift
     * every index from that point on, for example the one for 0x7f0403a4 at 40.
     */
    public static final int[] styleable_01010034_7f0403a4 = {16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968725, 2130968726, 2130968727, 2130968728, 2130968730, 2130968731, 2130968732, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968745, 2130968746, 2130968747, 2130968749, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968910, 2130968996, 2130969010, 2130969015, 2130969349, 2130969371, 2130969374, 2130969382, 2130969504, 2130969508};

    public static final int[] styleable_7f040094_7f040333 = {2130968724, 2130968741, 2130968742, 2130968743, 2130969370, 2130969393, 2130969395};

    /**
     * Seventeen ids; ids 2130968924 to 2130968930 are consecutive and fill positions 3 to 9.
     */
    public static final int[] styleable_7f0400bc_7f0403c2 = {2130968764, 2130968765, 2130968807, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130969194, 2130969353, 2130969355, 2130969423, 2130969527, 2130969528, 2130969538};

    public static final int[] styleable_7f0401f4_7f0401f5 = {2130969076, 2130969077};

    public static final int[] styleable_7f04005d_7f04005e = {2130968669, 2130968670};

    /**
     * Single-element array; its name uses one id because its first and last ids are the same.
     */
    public static final int[] styleable_7f04005d = {2130968669};

    public static final int[] styleable_7f0401db_7f04023b = {2130969051, 2130969147};

    /**
     * Three ids: two below 0x7f040000 followed by 2130968980 (0x7f040194).
     */
    public static final int[] styleable_01010109_7f040194 = {16843017, 16843264, 2130968980};

    public static final int[] styleable_7f04004c_7f04004f = {2130968652, 2130968653, 2130968654, 2130968655};

    /**
     * Holds one id, so its one index constant is 0.
     */
    public static final int[] styleable_01010220 = {16843296};

    /**
     * Twenty-one ids; 2130969371 and 2130969374 (0x7f04031b and 0x7f04031e) fill positions 17 and
     * 18, between the constants for 16 and 19.
     */
    public static final int[] styleable_010100d4_7f040351 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968659, 2130968660, 2130968817, 2130968897, 2130969009, 2130969011, 2130969012, 2130969013, 2130969016, 2130969017, 2130969349, 2130969371, 2130969374, 2130969424, 2130969425};

    public static final int[] styleable_0101020d_7f0403fd = {16843277, 2130968843, 2130968844, 2130968845, 2130968846, 2130969336, 2130969595, 2130969596, 2130969597};

    /**
     * Ten ids; the last, 2130969057 (0x7f0401e1), gives the name its second half and takes index
     * 9.
     */
    public static final int[] styleable_010101b7_7f0401e1 = {16843191, 16843192, 16843193, 16843194, 2130969035, 2130969044, 2130969045, 2130969052, 2130969053, 2130969057};

    public static final int[] styleable_7f040086_7f0403e0 = {2130968710, 2130969568};

    /**
     * Holds the same two ids as the array above, so the same indices, 0 and 1, apply to both.
     */
    public static final int[] styleable_7f040086_7f0403e0_duplicate = {2130968710, 2130969568};

    public static final int[] styleable_7f04031b_7f04031e = {2130969371, 2130969374};

    public static final int[] styleable_0101057f_7f04023a = {16844159, 2130969146};

    /**
     * Three ids; 16844159 (0x0101057f) is at position 1 here but at 0 in the two-element
     * styleable_0101057f_7f04023a.
     */
    public static final int[] styleable_01010034_7f04023a = {16842804, 16844159, 2130969146};

    public static final int[] styleable_7f040064 = {2130968676};

    /**
     * Ten ids; 2130968817 (0x7f0400f1) does not occur between 2130968816 and 2130968818.
     */
    public static final int[] styleable_7f0400ec_7f0400f6 = {2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822};

    public static final int[] styleable_0101011f_7f040264 = {16843039, 2130968609, 2130968632, 2130968656, 2130968659, 2130968660, 2130968897, 2130969188};

    /**
     * 25 ids; 2130969471 (0x7f04037f) does not occur, so 2130969472 follows 2130969470 at position
     * 22.
     */
    public static final int[] styleable_7f040369_7f040382 = {2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969472, 2130969473, 2130969474};

    /**
     * Sixteen ids; the twelve 0x0101 ids fill positions 0 to 11, ahead of the four 0x7f04 ids.
     */
    public static final int[] styleable_01010095_7f0403a3 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968970, 2130968978, 2130969479, 2130969507};

    public static final int[] styleable_7f0403a1 = {2130969505};

    /**
     * 62 ids, the largest array here; positions 0 to 2 hold the 0x0101 ids and 3 to 61 the 0x7f04
     * ids in ascending order.
     */
    public static final int[] styleable_0101000e_7f04035a = {16842766, 16842906, 16843088, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968992, 2130968993, 2130968994, 2130968995, 2130969001, 2130969002, 2130969003, 2130969004, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969300, 2130969301, 2130969302, 2130969325, 2130969326, 2130969327, 2130969371, 2130969374, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969432, 2130969433, 2130969434};

    /**
     * Three ids, whose constants give 0 for 0x01010034, 1 for 0x7f04014c and 2 for 0x7f04014d.
     */
    public static final int[] styleable_01010034_7f04014d = {16842804, 2130968908, 2130968909};
}

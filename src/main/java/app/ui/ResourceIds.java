/*
 * Holds two kinds of fixed lookup data for other code to read: a long run of named int constants
 * and a series of int arrays. The class is abstract and declares only public static final fields,
 * so callers read values as ResourceIds.ID_A or ResourceIds.ATTRS_a without creating an object.
 * The int constants are compile-time constants. The arrays are built once, when the class is first
 * initialized. No method here reads or writes any field, so what each value means is settled
 * entirely by the code that reads it.
 */
package app.ui;

/*
 * Application resource ids definition
 */
public abstract class ResourceIds {

	/**
	 * Each ID_ field is a static final int set from a literal, which makes it a constant
	 * expression; javac copies the number into every class that reads it. After changing a value
	 * here, recompile every class that uses it, or those classes keep the old number.
	 */
	public static final int ID_A = 6;
	public static final int ID_A2 = 4;
	public static final int ID_A3 = 5;
	/**
	 * The suffix-5 names climb by one from ID_A5 = 2 to ID_H5 = 9, then restart at ID_K5 = 2. So 2
	 * appears at least twice among them, and a suffix does not mark a range of its own.
	 */
	public static final int ID_A5 = 2;
	/**
	 * ID_A6 through ID_M6 climb one per letter, from 14 to 26. There is no ID_N6, and ID_O6 drops
	 * back to 0.
	 */
	public static final int ID_A6 = 14;
	/**
	 * The upper-case suffix-7 names run one per letter from ID_A7 = 22 to ID_Z7 = 47, which is 26
	 * letters and 22 + 25 = 47. The lower-case run ends at ID_z7 = 21, just below ID_A7.
	 */
	public static final int ID_A7 = 22;
	/**
	 * ID_A8 = 1 and ID_B8 = 2 sit at the low end of the numbers the suffix-8 names use, while
	 * ID_a8 starts at 48.
	 */
	public static final int ID_A8 = 1;
	/**
	 * The single-letter names ID_A through ID_U climb one per letter, from 6 to 26; ID_U is the
	 * 21st letter, so its value is 6 + 20. There are no single-letter ID_V, ID_W or ID_X fields.
	 */
	public static final int ID_B = 7;
	/**
	 * Several constants share 0, including ID_B1, ID_D2, ID_E0 and ID_G3. A switch cannot have two
	 * of them as case labels, because Java rejects duplicate case values at compile time.
	 */
	public static final int ID_B1 = 0;
	/**
	 * ID_B3 and ID_A both equal 6. An int read back at run time therefore cannot tell which of the
	 * two constants produced it.
	 */
	public static final int ID_B3 = 6;
	public static final int ID_B5 = 3;
	public static final int ID_B6 = 15;
	public static final int ID_B7 = 23;
	public static final int ID_B8 = 2;
	public static final int ID_C = 8;
	/**
	 * ID_C0 and ID_J0 are both 3, and ID_E0 and ID_H0 are both 0. The suffix-0 names do not give
	 * distinct values.
	 */
	public static final int ID_C0 = 3;
	public static final int ID_C1 = 1;
	public static final int ID_C3 = 7;
	public static final int ID_C5 = 4;
	public static final int ID_C6 = 16;
	public static final int ID_C7 = 24;
	public static final int ID_D = 9;
	public static final int ID_D1 = 2;
	/**
	 * ID_D2 = 0 sits among upper-case names whose other suffix-2 values are above 0; ID_L2 is 0 as
	 * well.
	 */
	public static final int ID_D2 = 0;
	public static final int ID_D3 = 8;
	public static final int ID_D5 = 5;
	public static final int ID_D6 = 17;
	public static final int ID_D7 = 25;
	public static final int ID_E = 10;
	public static final int ID_E0 = 0;
	public static final int ID_E2 = 1;
	public static final int ID_E3 = 9;
	public static final int ID_E5 = 6;
	public static final int ID_E6 = 18;
	public static final int ID_E7 = 26;
	public static final int ID_F = 11;
	public static final int ID_F2 = 2;
	public static final int ID_F5 = 7;
	public static final int ID_F6 = 19;
	public static final int ID_F7 = 27;
	public static final int ID_G = 12;
	public static final int ID_G2 = 3;
	public static final int ID_G3 = 0;
	public static final int ID_G5 = 8;
	public static final int ID_G6 = 20;
	public static final int ID_G7 = 28;
	public static final int ID_H = 13;
	public static final int ID_H0 = 0;
	public static final int ID_H2 = 4;
	public static final int ID_H3 = 1;
	public static final int ID_H5 = 9;
	public static final int ID_H6 = 21;
	public static final int ID_H7 = 29;
	public static final int ID_I = 14;
	public static final int ID_I0 = 1;
	public static final int ID_I2 = 5;
	public static final int ID_I3 = 2;
	public static final int ID_I6 = 22;
	public static final int ID_I7 = 30;
	public static final int ID_J = 15;
	public static final int ID_J0 = 3;
	public static final int ID_J2 = 6;
	public static final int ID_J3 = 3;
	/**
	 * ID_J4 through ID_N4 climb by one from 0 to 4, and the count restarts at ID_P4 = 0.
	 */
	public static final int ID_J4 = 0;
	public static final int ID_J6 = 23;
	public static final int ID_J7 = 31;
	public static final int ID_K = 16;
	public static final int ID_K0 = 4;
	public static final int ID_K3 = 4;
	public static final int ID_K4 = 1;
	public static final int ID_K5 = 2;
	public static final int ID_K6 = 24;
	public static final int ID_K7 = 32;
	public static final int ID_L = 17;
	public static final int ID_L0 = 5;
	public static final int ID_L2 = 0;
	public static final int ID_L3 = 5;
	public static final int ID_L4 = 2;
	public static final int ID_L5 = 3;
	public static final int ID_L6 = 25;
	public static final int ID_L7 = 33;
	public static final int ID_M = 18;
	public static final int ID_M0 = 6;
	public static final int ID_M2 = 1;
	public static final int ID_M3 = 6;
	public static final int ID_M4 = 3;
	public static final int ID_M5 = 4;
	public static final int ID_M6 = 26;
	public static final int ID_M7 = 34;
	public static final int ID_N = 19;
	public static final int ID_N0 = 7;
	public static final int ID_N2 = 2;
	public static final int ID_N3 = 7;
	public static final int ID_N4 = 4;
	public static final int ID_N5 = 5;
	/**
	 * ID_N7 = 35 continues the upper-case suffix-7 run unbroken, even though N has no suffix-6
	 * member.
	 */
	public static final int ID_N7 = 35;
	public static final int ID_O = 20;
	public static final int ID_O0 = 8;
	public static final int ID_O2 = 3;
	/**
	 * ID_O3 = 11 follows ID_N3 = 7, so the suffix-3 names are not a gap-free count across letters.
	 */
	public static final int ID_O3 = 11;
	public static final int ID_O5 = 6;
	public static final int ID_O6 = 0;
	public static final int ID_O7 = 36;
	public static final int ID_P = 21;
	public static final int ID_P0 = 9;
	public static final int ID_P2 = 4;
	public static final int ID_P3 = 12;
	public static final int ID_P4 = 0;
	public static final int ID_P6 = 1;
	public static final int ID_P7 = 37;
	public static final int ID_Q = 22;
	public static final int ID_Q0 = 10;
	public static final int ID_Q2 = 5;
	public static final int ID_Q4 = 1;
	public static final int ID_Q6 = 2;
	public static final int ID_Q7 = 38;
	public static final int ID_R = 23;
	public static final int ID_R0 = 11;
	public static final int ID_R2 = 6;
	public static final int ID_R3 = 0;
	public static final int ID_R4 = 2;
	public static final int ID_R6 = 3;
	public static final int ID_R7 = 39;
	public static final int ID_S = 24;
	public static final int ID_S0 = 12;
	public static final int ID_S2 = 7;
	public static final int ID_S3 = 1;
	public static final int ID_S4 = 3;
	public static final int ID_S5 = 0;
	public static final int ID_S6 = 4;
	public static final int ID_S7 = 40;
	public static final int ID_T = 25;
	public static final int ID_T0 = 13;
	/**
	 * ID_T1 = 0 and ID_U1 = 1 start a short count, and ID_X1 = 0 repeats the first value.
	 */
	public static final int ID_T1 = 0;
	public static final int ID_T2 = 8;
	public static final int ID_T3 = 2;
	public static final int ID_T4 = 4;
	public static final int ID_T5 = 1;
	public static final int ID_T6 = 5;
	public static final int ID_T7 = 41;
	public static final int ID_U = 26;
	public static final int ID_U0 = 14;
	public static final int ID_U1 = 1;
	public static final int ID_U2 = 9;
	public static final int ID_U3 = 3;
	public static final int ID_U4 = 5;
	public static final int ID_U5 = 2;
	public static final int ID_U6 = 6;
	public static final int ID_U7 = 42;
	/**
	 * V, W and X have only suffixed names; the plain single-letter series stops at ID_U = 26 and
	 * resumes at ID_Y = 0.
	 */
	public static final int ID_V0 = 15;
	public static final int ID_V2 = 10;
	public static final int ID_V3 = 4;
	public static final int ID_V4 = 6;
	public static final int ID_V5 = 3;
	public static final int ID_V6 = 7;
	public static final int ID_V7 = 43;
	public static final int ID_W0 = 16;
	public static final int ID_W2 = 11;
	public static final int ID_W3 = 6;
	public static final int ID_W4 = 7;
	public static final int ID_W5 = 4;
	public static final int ID_W6 = 8;
	public static final int ID_W7 = 44;
	public static final int ID_X0 = 17;
	public static final int ID_X1 = 0;
	public static final int ID_X2 = 12;
	public static final int ID_X3 = 7;
	public static final int ID_X4 = 8;
	public static final int ID_X5 = 5;
	public static final int ID_X6 = 9;
	public static final int ID_X7 = 45;
	/**
	 * ID_Y = 0 and ID_u = 0 share a value, as do ID_Z and ID_v at 1. From ID_u the lower-case run
	 * goes 0 to 5, ending one below ID_A = 6.
	 */
	public static final int ID_Y = 0;
	public static final int ID_Y0 = 18;
	public static final int ID_Y2 = 13;
	public static final int ID_Y3 = 8;
	public static final int ID_Y4 = 9;
	public static final int ID_Y5 = 6;
	public static final int ID_Y6 = 10;
	public static final int ID_Y7 = 46;
	public static final int ID_Z = 1;
	public static final int ID_Z0 = 19;
	public static final int ID_Z2 = 14;
	public static final int ID_Z3 = 9;
	public static final int ID_Z4 = 10;
	public static final int ID_Z5 = 7;
	public static final int ID_Z6 = 12;
	public static final int ID_Z7 = 47;
	/**
	 * ID_a0 = 2 matches ID_z = 5 in no way: the lower-case suffix-0 names run from ID_c0 = 0
	 * upward, separate from ID_a0.
	 */
	public static final int ID_a0 = 2;
	public static final int ID_a1 = 20;
	public static final int ID_a3 = 15;
	public static final int ID_a4 = 10;
	public static final int ID_a5 = 11;
	public static final int ID_a6 = 8;
	/**
	 * ID_a7 = 14 falls outside the lower-case suffix-7 count, where ID_s7 also holds 14.
	 */
	public static final int ID_a7 = 14;
	/**
	 * The suffix-8 names climb by one from ID_a8 = 48 to ID_n8 = 61. ID_o8 is then 64, and the run
	 * continues to ID_x8 = 73, so 62 and 63 are not used by this series.
	 */
	public static final int ID_a8 = 48;
	public static final int ID_b1 = 21;
	public static final int ID_b3 = 16;
	public static final int ID_b5 = 12;
	public static final int ID_b6 = 9;
	public static final int ID_b8 = 49;
	public static final int ID_c0 = 0;
	public static final int ID_c1 = 22;
	public static final int ID_c2 = 0;
	public static final int ID_c3 = 19;
	public static final int ID_c5 = 13;
	/**
	 * ID_c7 and ID_e7 are both 0. ID_f7 then starts a one-per-letter count: f7 = 1, g7 = 2, and so
	 * on up to z7 = 21.
	 */
	public static final int ID_c7 = 0;
	public static final int ID_c8 = 50;
	public static final int ID_d0 = 1;
	public static final int ID_d1 = 23;
	public static final int ID_d2 = 1;
	public static final int ID_d3 = 20;
	public static final int ID_d5 = 14;
	public static final int ID_d8 = 51;
	public static final int ID_e0 = 2;
	public static final int ID_e1 = 24;
	public static final int ID_e2 = 2;
	public static final int ID_e3 = 21;
	public static final int ID_e4 = 0;
	public static final int ID_e5 = 15;
	public static final int ID_e7 = 0;
	public static final int ID_e8 = 52;
	public static final int ID_f0 = 3;
	public static final int ID_f1 = 25;
	public static final int ID_f4 = 1;
	public static final int ID_f7 = 1;
	public static final int ID_f8 = 53;
	public static final int ID_g0 = 4;
	public static final int ID_g1 = 26;
	public static final int ID_g3 = 0;
	public static final int ID_g7 = 2;
	public static final int ID_g8 = 54;
	public static final int ID_h0 = 5;
	public static final int ID_h1 = 27;
	public static final int ID_h3 = 1;
	public static final int ID_h4 = 0;
	public static final int ID_h7 = 3;
	public static final int ID_h8 = 55;
	public static final int ID_i0 = 6;
	public static final int ID_i1 = 28;
	public static final int ID_i3 = 2;
	public static final int ID_i4 = 1;
	public static final int ID_i7 = 4;
	public static final int ID_i8 = 56;
	public static final int ID_j0 = 7;
	public static final int ID_j1 = 29;
	public static final int ID_j3 = 3;
	public static final int ID_j6 = 0;
	public static final int ID_j7 = 5;
	public static final int ID_j8 = 57;
	public static final int ID_k0 = 8;
	public static final int ID_k1 = 30;
	public static final int ID_k7 = 6;
	public static final int ID_k8 = 58;
	public static final int ID_l0 = 9;
	public static final int ID_l1 = 31;
	public static final int ID_l3 = 1;
	public static final int ID_l4 = 0;
	public static final int ID_l7 = 7;
	public static final int ID_l8 = 59;
	public static final int ID_m0 = 10;
	public static final int ID_m1 = 32;
	public static final int ID_m3 = 2;
	public static final int ID_m4 = 1;
	public static final int ID_m6 = 0;
	public static final int ID_m7 = 8;
	public static final int ID_m8 = 60;
	public static final int ID_n0 = 11;
	public static final int ID_n1 = 33;
	public static final int ID_n3 = 3;
	public static final int ID_n4 = 2;
	public static final int ID_n5 = 0;
	public static final int ID_n6 = 1;
	public static final int ID_n7 = 9;
	public static final int ID_n8 = 61;
	public static final int ID_o0 = 12;
	public static final int ID_o1 = 34;
	public static final int ID_o3 = 4;
	public static final int ID_o6 = 2;
	public static final int ID_o7 = 10;
	/**
	 * ID_o8 = 64 is where the suffix-8 count skips ahead; ID_p8 through ID_x8 follow at 65 to 73.
	 */
	public static final int ID_o8 = 64;
	public static final int ID_p0 = 13;
	public static final int ID_p1 = 35;
	public static final int ID_p3 = 5;
	public static final int ID_p4 = 0;
	public static final int ID_p6 = 3;
	public static final int ID_p7 = 11;
	public static final int ID_p8 = 65;
	public static final int ID_q0 = 14;
	public static final int ID_q1 = 36;
	public static final int ID_q3 = 7;
	public static final int ID_q4 = 1;
	public static final int ID_q6 = 4;
	public static final int ID_q7 = 12;
	public static final int ID_q8 = 66;
	public static final int ID_r0 = 15;
	public static final int ID_r1 = 37;
	public static final int ID_r3 = 8;
	public static final int ID_r4 = 2;
	public static final int ID_r5 = 0;
	public static final int ID_r6 = 5;
	public static final int ID_r7 = 13;
	public static final int ID_r8 = 67;
	public static final int ID_s0 = 16;
	public static final int ID_s1 = 39;
	public static final int ID_s3 = 9;
	public static final int ID_s6 = 6;
	public static final int ID_s7 = 14;
	public static final int ID_s8 = 68;
	public static final int ID_t0 = 17;
	public static final int ID_t1 = 40;
	public static final int ID_t3 = 10;
	public static final int ID_t6 = 7;
	public static final int ID_t7 = 15;
	public static final int ID_t8 = 69;
	/**
	 * ID_u, ID_u4 and ID_u5 are all 0, so the same number can appear under three names that start
	 * with the same letter.
	 */
	public static final int ID_u = 0;
	public static final int ID_u0 = 18;
	public static final int ID_u1 = 41;
	public static final int ID_u4 = 0;
	public static final int ID_u5 = 0;
	public static final int ID_u6 = 8;
	public static final int ID_u7 = 16;
	public static final int ID_u8 = 70;
	public static final int ID_v = 1;
	public static final int ID_v0 = 19;
	public static final int ID_v3 = 0;
	public static final int ID_v4 = 1;
	public static final int ID_v6 = 9;
	public static final int ID_v7 = 17;
	public static final int ID_v8 = 71;
	public static final int ID_w = 2;
	public static final int ID_w0 = 20;
	public static final int ID_w2 = 0;
	public static final int ID_w3 = 1;
	public static final int ID_w4 = 2;
	public static final int ID_w6 = 10;
	public static final int ID_w7 = 18;
	public static final int ID_w8 = 72;
	public static final int ID_x = 3;
	public static final int ID_x0 = 21;
	public static final int ID_x2 = 1;
	public static final int ID_x3 = 2;
	public static final int ID_x4 = 3;
	public static final int ID_x6 = 11;
	public static final int ID_x7 = 19;
	public static final int ID_x8 = 73;
	public static final int ID_y = 4;
	public static final int ID_y0 = 23;
	public static final int ID_y1 = 0;
	public static final int ID_y2 = 2;
	public static final int ID_y3 = 3;
	public static final int ID_y4 = 4;
	public static final int ID_y5 = 0;
	public static final int ID_y6 = 12;
	public static final int ID_y7 = 20;
	public static final int ID_z = 5;
	public static final int ID_z1 = 1;
	public static final int ID_z2 = 3;
	public static final int ID_z3 = 4;
	public static final int ID_z5 = 1;
	public static final int ID_z6 = 13;
	public static final int ID_z7 = 21;
	/**
	 * ID_z8 = 0 is the only suffix-8 name below ID_A8 = 1.
	 */
	public static final int ID_z8 = 0;

	/**
	 * Only the array reference is final; each element can still be assigned, and a write through
	 * the field changes what every other reader sees. ATTRS_a holds 29 values (8 + 8 + 8 + 5) in
	 * ascending order, so valid indexes are 0 to 28.
	 */
	public static final int[] ATTRS_a = {
			2130903124, 2130903131, 2130903132, 2130903372, 2130903373, 2130903374, 2130903375, 2130903376,
			2130903377, 2130903418, 2130903449, 2130903450, 2130903488, 2130903615, 2130903623, 2130903629,
			2130903630, 2130903634, 2130903654, 2130903679, 2130903816, 2130903953, 2130904008, 2130904028,
			2130904029, 2130904174, 2130904178, 2130904321, 2130904335,
	};
	/**
	 * The single value 16842931 is also the first element of ATTRS_N1, ATTRS_s2 and ATTRS_g5.
	 */
	public static final int[] ATTRS_b = {
			16842931,
	};
	/**
	 * This one-element array holds 16843071, the same number that opens ATTRS_B0.
	 */
	public static final int[] ATTRS_c = {
			16843071,
	};
	/**
	 * The array is empty: its length is 0, a for-each loop over it runs zero times, and reading
	 * index 0 throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] ATTRS_d = {
	};
	/**
	 * Five of its six values also occur in ATTRS_a, including the same first two, 2130903124 and
	 * 2130903131. Only 2130903287 is new.
	 */
	public static final int[] ATTRS_e = {
			2130903124, 2130903131, 2130903287, 2130903615, 2130904178, 2130904335,
	};
	public static final int[] ATTRS_f = {
			2130903519, 2130903661,
	};
	/**
	 * The single small value comes first, and the larger ones follow in ascending order.
	 */
	public static final int[] ATTRS_g = {
			16842994, 2130903199, 2130903202, 2130903805, 2130903806, 2130903949, 2130904103, 2130904111,
	};
	/**
	 * The contents match ATTRS_e6 element for element, but the two are separate objects. `==`
	 * between them is false, Arrays.equals is true, and writing into one leaves the other
	 * unchanged.
	 */
	public static final int[] ATTRS_h = {
			16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
	};
	/**
	 * The last value, 16843161, is also the sole element of ATTRS_f6 and the first element of
	 * ATTRS_j.
	 */
	public static final int[] ATTRS_i = {
			16842960, 16843161,
	};
	public static final int[] ATTRS_j = {
			16843161, 16843849, 16843850, 16843851,
	};
	/**
	 * The array has 9 elements: three smaller values first, then six larger ones, all in ascending
	 * order.
	 */
	public static final int[] ATTRS_k = {
			16842964, 16843919, 16844096, 2130903488, 2130903520, 2130903794, 2130903795, 2130903796,
			2130904163,
	};
	public static final int[] ATTRS_l = {
			2130904154, 2130904155, 2130904159, 2130904160,
	};
	public static final int[] ATTRS_m = {
			2130903789, 2130903790, 2130903791,
	};
	/**
	 * A second empty array, distinct from ATTRS_d. Both have length 0, but `ATTRS_d == ATTRS_n` is
	 * false.
	 */
	public static final int[] ATTRS_n = {
	};
	public static final int[] ATTRS_o = {
			16843033, 2130904143, 2130904318, 2130904319,
	};
	public static final int[] ATTRS_p = {
			16843074, 2130904312, 2130904313, 2130904314,
	};
	/**
	 * All seven values are the smaller kind. 16842804 opens this array and also ATTRS_r, ATTRS_G0,
	 * ATTRS_o4, ATTRS_v5, ATTRS_w5, ATTRS_y8 and ATTRS_D8.
	 */
	public static final int[] ATTRS_q = {
			16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667,
	};
	/**
	 * The array ends with 2130903592, 2130903601, 2130904227 and 2130904282; ATTRS_N6 ends with
	 * the same four.
	 */
	public static final int[] ATTRS_r = {
			16842804, 2130903117, 2130903118, 2130903119, 2130903120, 2130903121, 2130903466, 2130903467,
			2130903468, 2130903469, 2130903471, 2130903472, 2130903473, 2130903474, 2130903492, 2130903554,
			2130903592, 2130903601, 2130903709, 2130903798, 2130904227, 2130904282,
	};
	/**
	 * The array has 127 elements: fifteen rows of 8 plus a last row of 7, so the top valid index
	 * is 126. The values ascend. Arrays.binarySearch gives correct results here only while that
	 * order holds, so an element inserted out of place breaks lookups without any error.
	 */
	public static final int[] ATTRS_s = {
			16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047,
			2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903056,
			2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064,
			2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072,
			2130903073, 2130903074, 2130903080, 2130903087, 2130903088, 2130903089, 2130903090, 2130903115,
			2130903172, 2130903191, 2130903192, 2130903193, 2130903194, 2130903195, 2130903204, 2130903205,
			2130903233, 2130903244, 2130903300, 2130903301, 2130903302, 2130903304, 2130903305, 2130903306,
			2130903307, 2130903332, 2130903334, 2130903356, 2130903387, 2130903440, 2130903445, 2130903446,
			2130903455, 2130903460, 2130903479, 2130903480, 2130903484, 2130903485, 2130903487, 2130903629,
			2130903648, 2130903801, 2130903802, 2130903803, 2130903804, 2130903807, 2130903808, 2130903809,
			2130903810, 2130903811, 2130903812, 2130903813, 2130903814, 2130903815, 2130903983, 2130903984,
			2130903985, 2130904007, 2130904009, 2130904036, 2130904038, 2130904039, 2130904040, 2130904065,
			2130904070, 2130904072, 2130904073, 2130904130, 2130904131, 2130904190, 2130904250, 2130904252,
			2130904253, 2130904254, 2130904256, 2130904257, 2130904258, 2130904259, 2130904270, 2130904271,
			2130904338, 2130904339, 2130904341, 2130904342, 2130904385, 2130904400, 2130904401, 2130904402,
			2130904403, 2130904404, 2130904405, 2130904406, 2130904407, 2130904408, 2130904409,
	};
	/**
	 * The array has 27 elements (8 + 8 + 8 + 3). The first 18 values are close together, and the
	 * last nine spread upward.
	 */
	public static final int[] ATTRS_t = {
			2130903113, 2130903125, 2130903135, 2130903136, 2130903137, 2130903138, 2130903139, 2130903141,
			2130903142, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149,
			2130903150, 2130903151, 2130903631, 2130903632, 2130903708, 2130903874, 2130903880, 2130903960,
			2130903962, 2130904383, 2130904384,
	};
	/**
	 * ATTRS_V is a different field from ATTRS_V1 and ATTRS_v1, because Java names are
	 * case-sensitive.
	 */
	public static final int[] ATTRS_V = {
			16843065, 2130903620, 2130903655, 2130903660, 2130903892, 2130904091, 2130904093, 2130904350,
			2130904353, 2130904360,
	};
	public static final int[] ATTRS_W = {
			2130903085, 2130903133, 2130903488, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542,
			2130903543, 2130903544, 2130903624, 2130903887, 2130903952, 2130903975, 2130903977, 2130903978,
			2130904050,
	};
	public static final int[] ATTRS_X = {
			16843072, 2130903362, 2130903673, 2130904077, 2130904085,
	};
	/**
	 * The array ends with 2130904077, 2130904085 and 2130904090. The first two of those are
	 * exactly the contents of ATTRS_g4.
	 */
	public static final int[] ATTRS_b0 = {
			16843039, 16843040, 16843840, 2130903133, 2130903158, 2130903159, 2130903160, 2130903161,
			2130903162, 2130903164, 2130903165, 2130903166, 2130903167, 2130903609, 2130903821, 2130903822,
			2130903823, 2130903975, 2130903977, 2130903978, 2130903982, 2130904077, 2130904085, 2130904090,
	};
	public static final int[] ATTRS_z0 = {
			2130903096,
	};
	public static final int[] ATTRS_A0 = {
			2130904035, 2130904088,
	};
	/**
	 * The array opens with 16843071 and 16843072. The first is ATTRS_c's only value, and the pair
	 * is consecutive.
	 */
	public static final int[] ATTRS_B0 = {
			16843071, 16843072, 2130903208, 2130903209, 2130903210, 2130903212, 2130903213, 2130903214,
			2130903378, 2130903379, 2130903381, 2130903382, 2130903384,
	};
	/**
	 * The array holds a gap-free run: 2130903226 − 2130903216 = 10, which gives 11 elements. An
	 * element's index is its value minus 2130903216.
	 */
	public static final int[] ATTRS_D0 = {
			2130903216, 2130903217, 2130903218, 2130903219, 2130903220, 2130903221, 2130903222, 2130903223,
			2130903224, 2130903225, 2130903226,
	};
	public static final int[] ATTRS_F0 = {
			16843016, 2130903230, 2130903231, 2130903232,
	};
	/**
	 * Small and large values are mixed in one ascending sequence; the seven small ones come before
	 * all the large ones.
	 */
	public static final int[] ATTRS_G0 = {
			16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903236, 2130903237,
			2130903241, 2130903242, 2130903245, 2130903246, 2130903247, 2130903249, 2130903250, 2130903251,
			2130903252, 2130903253, 2130903254, 2130903255, 2130903260, 2130903261, 2130903262, 2130903264,
			2130903280, 2130903281, 2130903282, 2130903283, 2130903284, 2130903285, 2130903286, 2130903506,
			2130903621, 2130903635, 2130903640, 2130904052, 2130904077, 2130904085, 2130904099, 2130904272,
			2130904287,
	};
	/**
	 * ATTRS_v1 and ATTRS_V1 differ only in case and are unrelated fields, so check the case of any
	 * reference.
	 */
	public static final int[] ATTRS_v1 = {
			2130903235, 2130903256, 2130903257, 2130903258, 2130904074, 2130904112, 2130904114,
	};
	public static final int[] ATTRS_w1 = {
			2130903656, 2130903658, 2130903659,
	};
	public static final int[] ATTRS_x1 = {
			2130903276, 2130903279,
	};
	public static final int[] ATTRS_A1 = {
			2130903277, 2130903852, 2130904075,
	};
	/**
	 * The array has 24 elements, three full rows of 8, in ascending order.
	 */
	public static final int[] ATTRS_E1 = {
			2130903291, 2130903292, 2130903293, 2130903385, 2130903522, 2130903523, 2130903524, 2130903525,
			2130903526, 2130903527, 2130903528, 2130903529, 2130903537, 2130903603, 2130903879, 2130904059,
			2130904061, 2130904164, 2130904321, 2130904323, 2130904324, 2130904331, 2130904334, 2130904337,
	};
	public static final int[] ATTRS_F1 = {
			2130903719, 2130903720,
	};
	public static final int[] ATTRS_G1 = {
			16843173, 16843551, 16844359, 2130903097, 2130903704,
	};
	public static final int[] ATTRS_H1 = {
			16843015, 2130903196, 2130903206, 2130903207,
	};
	/**
	 * The array has 132 elements (9 + 10 + 10 + 8, then eleven rows of 8, then 7). It shares the
	 * long stretch from 2130903721 upward with ATTRS_J1, ATTRS_L1 and ATTRS_q2.
	 */
	public static final int[] ATTRS_I1 = {
			16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
			16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
			16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903101, 2130903104,
			2130903153, 2130903154, 2130903155, 2130903228, 2130903367, 2130903368, 2130903465, 2130903572,
			2130903573, 2130903574, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580,
			2130903581, 2130903582, 2130903583, 2130903584, 2130903586, 2130903587, 2130903588, 2130903589,
			2130903590, 2130903611, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726,
			2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734,
			2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903740, 2130903741, 2130903742,
			2130903743, 2130903744, 2130903745, 2130903746, 2130903747, 2130903748, 2130903749, 2130903750,
			2130903751, 2130903752, 2130903753, 2130903754, 2130903755, 2130903756, 2130903757, 2130903758,
			2130903759, 2130903760, 2130903761, 2130903762, 2130903763, 2130903764, 2130903765, 2130903766,
			2130903768, 2130903769, 2130903773, 2130903774, 2130903775, 2130903776, 2130903777, 2130903778,
			2130903779, 2130903782, 2130903793, 2130903943, 2130903944, 2130903991, 2130903999, 2130904005,
			2130904030, 2130904031, 2130904032, 2130904363, 2130904365, 2130904367, 2130904390,
	};
	/**
	 * The middle of this array matches ATTRS_I1, but its start and end differ. It has six small
	 * values from 16842965 to 16842969 that ATTRS_I1 lacks, so indexes into one do not carry over
	 * to the other.
	 */
	public static final int[] ATTRS_J1 = {
			16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
			16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
			16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903153, 2130903154, 2130903155,
			2130903228, 2130903268, 2130903269, 2130903270, 2130903271, 2130903272, 2130903364, 2130903367,
			2130903368, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576, 2130903577, 2130903578,
			2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903584, 2130903586, 2130903587,
			2130903588, 2130903589, 2130903590, 2130903611, 2130903712, 2130903721, 2130903722, 2130903723,
			2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731,
			2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739,
			2130903740, 2130903741, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747,
			2130903748, 2130903749, 2130903750, 2130903751, 2130903752, 2130903753, 2130903754, 2130903755,
			2130903756, 2130903757, 2130903758, 2130903759, 2130903760, 2130903761, 2130903762, 2130903763,
			2130903764, 2130903765, 2130903766, 2130903768, 2130903769, 2130903773, 2130903774, 2130903775,
			2130903776, 2130903777, 2130903778, 2130903779, 2130903782, 2130903787, 2130903793,
	};
	public static final int[] ATTRS_K1 = {
			2130903370, 2130904004,
	};
	/**
	 * Close to ATTRS_I1, but it leaves out 2130903739 and 2130903762 and adds 16843189, 16843190,
	 * 2130903363 and 2130903435. From the first difference on, positions no longer line up with
	 * ATTRS_I1.
	 */
	public static final int[] ATTRS_L1 = {
			16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
			16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
			16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
			2130903101, 2130903104, 2130903153, 2130903154, 2130903155, 2130903228, 2130903363, 2130903367,
			2130903368, 2130903435, 2130903465, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576,
			2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903584,
			2130903586, 2130903587, 2130903588, 2130903589, 2130903590, 2130903611, 2130903721, 2130903722,
			2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730,
			2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738,
			2130903740, 2130903741, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747,
			2130903748, 2130903749, 2130903750, 2130903751, 2130903752, 2130903753, 2130903754, 2130903755,
			2130903756, 2130903757, 2130903758, 2130903759, 2130903760, 2130903761, 2130903763, 2130903764,
			2130903765, 2130903766, 2130903768, 2130903769, 2130903773, 2130903774, 2130903775, 2130903776,
			2130903777, 2130903778, 2130903779, 2130903782, 2130903793, 2130903943, 2130903944, 2130903991,
			2130903999, 2130904005, 2130904032, 2130904365, 2130904367,
	};
	public static final int[] ATTRS_M1 = {
			2130903703, 2130904162,
	};
	public static final int[] ATTRS_N1 = {
			16842931, 2130903716, 2130903717, 2130903718, 2130903767, 2130903780, 2130903781,
	};
	public static final int[] ATTRS_O1 = {
			2130903112, 2130903412, 2130903413, 2130903414, 2130903415, 2130903416, 2130903417, 2130903419,
			2130903420, 2130903421, 2130903889,
	};
	public static final int[] ATTRS_P1 = {
			2130903110, 2130903111, 2130903152, 2130903299, 2130903470, 2130903608, 2130904129, 2130904293,
	};
	/**
	 * The sole value 2130903488 also occurs in ATTRS_a, ATTRS_k, ATTRS_W, ATTRS_R1, ATTRS_V1,
	 * ATTRS_K2, ATTRS_O4, ATTRS_g5, ATTRS_v5 and ATTRS_R5.
	 */
	public static final int[] ATTRS_Q1 = {
			2130903488,
	};
	public static final int[] ATTRS_R1 = {
			2130903290, 2130903488, 2130903530, 2130903531, 2130903621, 2130904099, 2130904104,
	};
	public static final int[] ATTRS_S1 = {
			2130903156, 2130903157,
	};
	public static final int[] ATTRS_V1 = {
			16842766, 2130903133, 2130903134, 2130903171, 2130903488, 2130903506, 2130903545, 2130903546,
			2130903621, 2130903633, 2130903877, 2130904026, 2130904052, 2130904077, 2130904085, 2130904099,
			2130904378,
	};
	/**
	 * The single value 2130903156 is also the first element of ATTRS_S1.
	 */
	public static final int[] ATTRS_W1 = {
			2130903156,
	};
	public static final int[] ATTRS_Y1 = {
			2130903690, 2130903799,
	};
	/**
	 * This is a gap-free run from 2130903593 to 2130903599, which is 7 elements.
	 */
	public static final int[] ATTRS_Z1 = {
			2130903593, 2130903594, 2130903595, 2130903596, 2130903597, 2130903598, 2130903599,
	};
	public static final int[] ATTRS_a2 = {
			16844082, 16844083, 16844095, 16844143, 16844144, 2130903591, 2130903600, 2130903601, 2130903602,
			2130904372,
	};
	public static final int[] ATTRS_b2 = {
			16843017, 16843264, 2130903605,
	};
	/**
	 * ATTRS_g2 equals this array with 16842960 removed. For example, Arrays.binarySearch(ATTRS_f2,
	 * 16842960) returns 1, while the same call on ATTRS_g2 returns -2, meaning the insertion point
	 * would be 1.
	 */
	public static final int[] ATTRS_f2 = {
			16842755, 16842960, 16842961,
	};
	public static final int[] ATTRS_g2 = {
			16842755, 16842961,
	};
	public static final int[] ATTRS_h2 = {
			16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
			16844049, 16844050, 16844051,
	};
	public static final int[] ATTRS_i2 = {
			16843173, 16844052,
	};
	public static final int[] ATTRS_j2 = {
			2130903099, 2130903168, 2130903190, 2130903386, 2130903407, 2130903649, 2130903650, 2130903651,
			2130903652, 2130903973, 2130904054, 2130904055, 2130904056, 2130904392,
	};
	public static final int[] ATTRS_k2 = {
			2130903821, 2130903822, 2130903823, 2130903975, 2130903977, 2130903978, 2130903980, 2130903982,
	};
	public static final int[] ATTRS_l2 = {
			16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
			16843560, 16843770, 16843840, 2130903411, 2130903607, 2130903943, 2130903945, 2130904363, 2130904365,
			2130904367,
	};
	/**
	 * This array and ATTRS_o2 each have 21 elements, and their first 16 values match. From index
	 * 16 they differ: here it holds 2130904394 where ATTRS_o2 holds 2130904393, and the last
	 * element is 2130904398 against 2130904397.
	 */
	public static final int[] ATTRS_m2 = {
			16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
			16843840, 2130903411, 2130903607, 2130903943, 2130903945, 2130904365, 2130904367, 2130904394,
			2130904395, 2130904396, 2130904397, 2130904398,
	};
	public static final int[] ATTRS_n2 = {
			2130903411, 2130903465, 2130903607, 2130903701, 2130903945, 2130903991, 2130903993, 2130903994,
			2130903995, 2130903996, 2130904115, 2130904365,
	};
	public static final int[] ATTRS_o2 = {
			16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
			16843840, 2130903411, 2130903607, 2130903943, 2130903945, 2130904365, 2130904367, 2130904393,
			2130904394, 2130904395, 2130904396, 2130904397,
	};
	/**
	 * Every value is above 2130903600, so the whole array falls in the larger band.
	 */
	public static final int[] ATTRS_p2 = {
			2130903607, 2130903945, 2130903946, 2130903947, 2130903963, 2130903965, 2130903966, 2130904369,
			2130904370, 2130904371, 2130904387, 2130904388, 2130904389,
	};
	/**
	 * This array starts with the small values that ATTRS_I1 also has, then shares its long upper
	 * run, and ends with 2130903875, 2130903883, 2130903891 and 2130903896.
	 */
	public static final int[] ATTRS_q2 = {
			16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
			2130903153, 2130903154, 2130903155, 2130903228, 2130903367, 2130903368, 2130903611, 2130903721,
			2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729,
			2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737,
			2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743, 2130903744, 2130903745,
			2130903746, 2130903747, 2130903748, 2130903749, 2130903750, 2130903751, 2130903752, 2130903753,
			2130903754, 2130903756, 2130903757, 2130903758, 2130903759, 2130903760, 2130903761, 2130903762,
			2130903763, 2130903764, 2130903765, 2130903766, 2130903768, 2130903769, 2130903773, 2130903774,
			2130903775, 2130903776, 2130903777, 2130903778, 2130903779, 2130903782, 2130903793, 2130903875,
			2130903883, 2130903891, 2130903896,
	};
	public static final int[] ATTRS_r2 = {
			16842927, 16842948, 16843046, 16843047, 16843048, 2130903450, 2130903458, 2130903885, 2130904097,
	};
	public static final int[] ATTRS_s2 = {
			16842931, 16842996, 16842997, 16843137,
	};
	public static final int[] ATTRS_t2 = {
			2130903653, 2130903657, 2130904359,
	};
	public static final int[] ATTRS_u2 = {
			16843436, 16843437,
	};
	public static final int[] ATTRS_v2 = {
			2130903126, 2130903127, 2130903128, 2130903129, 2130903133,
	};
	/**
	 * This is a gap-free run from 2130903824 to 2130903829, which is 6 elements.
	 */
	public static final int[] ATTRS_B2 = {
			2130903824, 2130903825, 2130903826, 2130903827, 2130903828, 2130903829,
	};
	public static final int[] ATTRS_C2 = {
			16843296, 16843916, 2130903478, 2130904107, 2130904108, 2130904109, 2130904110,
	};
	public static final int[] ATTRS_K2 = {
			16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903133, 2130903134, 2130903395,
			2130903488, 2130903634, 2130903636, 2130903637, 2130903638, 2130903641, 2130903642, 2130904052,
			2130904077, 2130904085, 2130904165, 2130904166, 2130904336,
	};
	public static final int[] ATTRS_f3 = {
			16842766, 2130903234, 2130904074, 2130904114,
	};
	/**
	 * The last value, 2130904416, is 16579231 below Integer.MAX_VALUE (2147483647). An int literal
	 * above that limit would not compile.
	 */
	public static final int[] ATTRS_k3 = {
			16843277, 2130903133, 2130903422, 2130903423, 2130903424, 2130903425, 2130903959, 2130904037,
			2130904414, 2130904415, 2130904416,
	};
	public static final int[] ATTRS_u3 = {
			16843191, 16843192, 16843193, 16843194, 2130903671, 2130903683, 2130903684, 2130903691,
			2130903692, 2130903697,
	};
	public static final int[] ATTRS_F3 = {
			16843237, 2130903211, 2130903236, 2130903238, 2130903239, 2130903240, 2130903241, 2130904052,
			2130904077, 2130904085, 2130904156, 2130904165, 2130904166,
	};
	public static final int[] ATTRS_Q3 = {
			16843015, 2130903196, 2130903198, 2130903200, 2130903201, 2130903206, 2130903227, 2130903243,
			2130903509, 2130903516, 2130904380,
	};
	public static final int[] ATTRS_b4 = {
			2130904157, 2130904158,
	};
	public static final int[] ATTRS_c4 = {
			2130903451, 2130903456, 2130903457, 2130903459, 2130903710,
	};
	/**
	 * Both values, 2130903206 and 2130904380, also occur in ATTRS_Q3. The second is also
	 * ATTRS_i6's only element.
	 */
	public static final int[] ATTRS_d4 = {
			2130903206, 2130904380,
	};
	/**
	 * This pair appears together in many arrays here, including ATTRS_X, ATTRS_b0, ATTRS_G0,
	 * ATTRS_V1, ATTRS_I5, ATTRS_J5, ATTRS_R5, ATTRS_f5, ATTRS_g5 and ATTRS_d7.
	 */
	public static final int[] ATTRS_g4 = {
			2130904077, 2130904085,
	};
	public static final int[] ATTRS_j4 = {
			2130904297, 2130904298, 2130904299, 2130904300, 2130904354, 2130904355, 2130904356,
	};
	/**
	 * This array differs from ATTRS_o4 only at index 0: 16843958 here against 16842804 there.
	 */
	public static final int[] ATTRS_k4 = {
			16843958, 16844159, 2130903798,
	};
	public static final int[] ATTRS_o4 = {
			16842804, 16844159, 2130903798,
	};
	public static final int[] ATTRS_s4 = {
			2130903133, 2130903278, 2130903702,
	};
	public static final int[] ATTRS_t4 = {
			2130903817, 2130903819, 2130903952, 2130904175, 2130904322,
	};
	public static final int[] ATTRS_z4 = {
			16842766, 16842960, 16843156, 16843230, 16843231, 16843232,
	};
	public static final int[] ATTRS_A4 = {
			16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
			16843235, 16843236, 16843237, 16843375, 2130903055, 2130903075, 2130903077, 2130903098, 2130903371,
			2130903641, 2130903642, 2130903961, 2130904092, 2130904344,
	};
	public static final int[] ATTRS_B4 = {
			16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130904025, 2130904168,
	};
	/**
	 * This is a gap-free run from 2130903897 to 2130903902, which is 6 elements.
	 */
	public static final int[] ATTRS_C4 = {
			2130903897, 2130903898, 2130903899, 2130903900, 2130903901, 2130903902,
	};
	public static final int[] ATTRS_D4 = {
			2130903101, 2130903104, 2130903465, 2130903942, 2130903944, 2130903991, 2130904030, 2130904031,
			2130904032, 2130904365,
	};
	public static final int[] ATTRS_E4 = {
			2130903964, 2130903967,
	};
	public static final int[] ATTRS_F4 = {
			2130903108, 2130903408, 2130903712, 2130903903, 2130903943, 2130904100,
	};
	public static final int[] ATTRS_G4 = {
			2130903426, 2130903713,
	};
	public static final int[] ATTRS_H4 = {
			2130904224, 2130904225, 2130904226,
	};
	public static final int[] ATTRS_I4 = {
			16843093, 16843097, 16843173, 2130903820, 2130904077,
	};
	public static final int[] ATTRS_O4 = {
			2130903078, 2130903133, 2130903488, 2130903669, 2130903670, 2130903675, 2130903676, 2130903680,
			2130903681, 2130903682, 2130903694, 2130903695, 2130903696, 2130903697, 2130903707, 2130903886,
	};
	public static final int[] ATTRS_f5 = {
			2130903614, 2130903678, 2130903888, 2130903975, 2130903980, 2130903982, 2130904077, 2130904085,
	};
	public static final int[] ATTRS_g5 = {
			16842931, 16842964, 16842973, 16843039, 2130903174, 2130903456, 2130903457, 2130903476,
			2130903488, 2130903614, 2130903670, 2130903672, 2130903674, 2130903675, 2130903676, 2130903677,
			2130903682, 2130903683, 2130903684, 2130903685, 2130903686, 2130903687, 2130903688, 2130903689,
			2130903693, 2130903695, 2130903697, 2130903698, 2130903886, 2130904077, 2130904085, 2130904169,
			2130904170, 2130904171, 2130904172, 2130904345,
	};
	public static final int[] ATTRS_h5 = {
			2130903275, 2130904223,
	};
	public static final int[] ATTRS_i5 = {
			2130903114, 2130903462, 2130903463, 2130903464, 2130903797, 2130903871, 2130903882, 2130903948,
			2130903957, 2130903969, 2130904053, 2130904138, 2130904139, 2130904140, 2130904141, 2130904142,
			2130904346, 2130904347, 2130904348,
	};
	public static final int[] ATTRS_j5 = {
			16843126, 16843465, 2130903972,
	};
	public static final int[] ATTRS_k5 = {
			2130904153,
	};
	public static final int[] ATTRS_l5 = {
			16842972, 16843551, 2130903755, 2130903943, 2130904390,
	};
	public static final int[] ATTRS_m5 = {
			2130903852,
	};
	public static final int[] ATTRS_o5 = {
			2130903893, 2130904382,
	};
	public static final int[] ATTRS_p5 = {
			2130903974, 2130903981,
	};
	public static final int[] ATTRS_q5 = {
			16842948, 16842987, 16842993, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551,
			2130903714, 2130904051, 2130904120, 2130904144,
	};
	public static final int[] ATTRS_s5 = {
			2130903663,
	};
	public static final int[] ATTRS_t5 = {
			2130903163,
	};
	public static final int[] ATTRS_v5 = {
			16842804, 16843087, 16843088, 2130903133, 2130903427, 2130903429, 2130903488, 2130903604,
			2130903622, 2130903952, 2130904165, 2130904166, 2130904320,
	};
	public static final int[] ATTRS_w5 = {
			16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903102, 2130903103,
			2130903116, 2130903123, 2130903133, 2130903280, 2130903361, 2130903428, 2130903610, 2130903614,
			2130903622, 2130903643, 2130903711, 2130904033, 2130904034, 2130904062, 2130904063, 2130904064,
			2130904173, 2130904182, 2130904379, 2130904391,
	};
	/**
	 * This is not a full run: the values go from 2130903390 to 2130903400 without 2130903395, so
	 * there are 10 elements. Index 5 holds 2130903396, not 2130903395.
	 */
	public static final int[] ATTRS_x5 = {
			2130903390, 2130903391, 2130903392, 2130903393, 2130903394, 2130903396, 2130903397, 2130903398,
			2130903399, 2130903400,
	};
	/**
	 * The first seven values are the range 2130903378 to 2130903384. ATTRS_B0 also has this range,
	 * but without 2130903380 and 2130903383.
	 */
	public static final int[] ATTRS_I5 = {
			2130903378, 2130903379, 2130903380, 2130903381, 2130903382, 2130903383, 2130903384, 2130904077,
			2130904085, 2130904165, 2130904166,
	};
	public static final int[] ATTRS_J5 = {
			16843039, 16843040, 16843840, 2130903133, 2130903158, 2130903389, 2130904077, 2130904085,
	};
	public static final int[] ATTRS_P5 = {
			16842766, 16842788, 16843078, 16843486, 16843487, 2130903612, 2130903613, 2130903705, 2130903706,
			2130903895, 2130904294, 2130904295, 2130904296, 2130904301, 2130904302, 2130904303, 2130904307,
			2130904308, 2130904309, 2130904310, 2130904311, 2130904315, 2130904316, 2130904317, 2130904350,
			2130904351, 2130904352, 2130904357, 2130904358, 2130904359,
	};
	public static final int[] ATTRS_Q5 = {
			2130904117, 2130904118, 2130904119,
	};
	public static final int[] ATTRS_R5 = {
			16843039, 2130903076, 2130903105, 2130903130, 2130903133, 2130903134, 2130903488, 2130903872,
			2130904077, 2130904085,
	};
	public static final int[] ATTRS_c6 = {
			16842930, 16843126, 16843131, 16843362, 2130904008,
	};
	public static final int[] ATTRS_d6 = {
			16842960, 2130903369,
	};
	/**
	 * The same six values as ATTRS_h, held in a separate array object.
	 */
	public static final int[] ATTRS_e6 = {
			16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
	};
	/**
	 * The same value as ATTRS_i's last element, in a one-element array of its own.
	 */
	public static final int[] ATTRS_f6 = {
			16843161,
	};
	public static final int[] ATTRS_g6 = {
			2130903430,
	};
	public static final int[] ATTRS_h6 = {
			16843044, 16843045, 16843074, 2130904102, 2130904137, 2130904186, 2130904187, 2130904191,
			2130904304, 2130904305, 2130904306, 2130904349, 2130904361, 2130904362,
	};
	/**
	 * The single value 2130904380 also closes ATTRS_Q3 and ATTRS_d4.
	 */
	public static final int[] ATTRS_i6 = {
			2130904380,
	};
	public static final int[] ATTRS_k6 = {
			16842754, 16842994, 16843087,
	};
	/**
	 * The array covers 2130904194 to 2130904222 without 2130904216 and 2130904219. That is 22 + 2
	 * + 3 = 27 elements, so values after each gap sit one index lower than a full run would place
	 * them.
	 */
	public static final int[] ATTRS_l6 = {
			2130904194, 2130904195, 2130904196, 2130904197, 2130904198, 2130904199, 2130904200, 2130904201,
			2130904202, 2130904203, 2130904204, 2130904205, 2130904206, 2130904207, 2130904208, 2130904209,
			2130904210, 2130904211, 2130904212, 2130904213, 2130904214, 2130904215, 2130904217, 2130904218,
			2130904220, 2130904221, 2130904222,
	};
	/**
	 * Twelve small values come first, then four large ones that all also appear in ATTRS_r.
	 */
	public static final int[] ATTRS_N6 = {
			16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
			16843108, 16843692, 16844165, 2130903592, 2130903601, 2130904227, 2130904282,
	};
	public static final int[] ATTRS_b7 = {
			2130904277,
	};
	/**
	 * The array opens with nine values up to 2130903180 and has 2130904077 and 2130904085 near its
	 * end, like the other arrays that contain ATTRS_g4's pair.
	 */
	public static final int[] ATTRS_d7 = {
			16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903179, 2130903180,
			2130903181, 2130903182, 2130903183, 2130903184, 2130903185, 2130903186, 2130903187, 2130903188,
			2130903189, 2130903401, 2130903402, 2130903403, 2130903404, 2130903405, 2130903406, 2130903409,
			2130903410, 2130903496, 2130903497, 2130903498, 2130903499, 2130903500, 2130903501, 2130903502,
			2130903503, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903517,
			2130903518, 2130903521, 2130903616, 2130903617, 2130903618, 2130903619, 2130903625, 2130903626,
			2130903627, 2130903628, 2130903986, 2130903987, 2130903988, 2130903989, 2130903990, 2130904001,
			2130904002, 2130904003, 2130904022, 2130904023, 2130904024, 2130904077, 2130904085, 2130904146,
			2130904147, 2130904148, 2130904149, 2130904150, 2130904151, 2130904152, 2130904179, 2130904180,
			2130904181,
	};
	public static final int[] ATTRS_y8 = {
			16842804, 2130903504, 2130903505,
	};
	/**
	 * The array shares 2130903372 to 2130903377 with ATTRS_a, and also 2130903816, 2130904008,
	 * 2130904174 and 2130904321.
	 */
	public static final int[] ATTRS_C8 = {
			16842927, 16843072, 2130903197, 2130903288, 2130903289, 2130903372, 2130903373, 2130903374,
			2130903375, 2130903376, 2130903377, 2130903816, 2130903818, 2130903873, 2130903886, 2130903950,
			2130903951, 2130904008, 2130904174, 2130904176, 2130904177, 2130904321, 2130904325, 2130904326,
			2130904327, 2130904328, 2130904329, 2130904330, 2130904332, 2130904333,
	};
	public static final int[] ATTRS_D8 = {
			16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903133, 2130904098,
	};
	public static final int[] ATTRS_E8 = {
			16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
			16843770, 16843840, 2130904363,
	};
	public static final int[] ATTRS_F8 = {
			16842960, 2130903122, 2130903365, 2130903366, 2130903482, 2130903713, 2130903940, 2130903991,
			2130904145, 2130904364, 2130904366,
	};
	public static final int[] ATTRS_G8 = {
			2130903369, 2130904046, 2130904047, 2130904048, 2130904049,
	};
	public static final int[] ATTRS_H8 = {
			16842752, 16842970, 2130903976, 2130903979, 2130904292,
	};
	public static final int[] ATTRS_I8 = {
			16842964, 2130903133, 2130903134,
	};
	/**
	 * The single value 16842948 also opens ATTRS_I1, ATTRS_J1, ATTRS_L1, ATTRS_q2 and ATTRS_q5.
	 */
	public static final int[] ATTRS_J8 = {
			16842948,
	};
	/**
	 * The array holds three ascending values. 16842960 and 16842994 also occur in ATTRS_i and
	 * ATTRS_g, respectively.
	 */
	public static final int[] ATTRS_K8 = {
			16842960, 16842994, 16842995,
	};
}

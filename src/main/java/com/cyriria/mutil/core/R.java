package com.cyriria.mutil.core;

public final class R {

	private R() {
	}

  public static final class attr {

		public static final int a = 2130969085;

		public static final int b = 2130969089;

		public static final int c = 2130969142;

		public static final int d = 2130969290;

		private attr() {
		}
  }

  public static final class dimen {

		public static final int a = 2131165524;

		public static final int b = 2131165797;

		public static final int c = 2131165799;

		public static final int d = 2131165800;

		public static final int e = 2131165801;

		public static final int f = 2131165802;

		public static final int g = 2131165805;

		public static final int h = 2131165815;

		private dimen() {
		}
  }

  public static final class drawable {

		public static final int a = 2131230861;

		private drawable() {
		}
  }

  public static final class id {

		public static final int a = 2131296308;

		public static final int b = 2131296309;

		public static final int c = 2131296372;

		public static final int d = 2131296373;

		public static final int e = 2131296374;

		public static final int f = 2131296375;

		public static final int g = 2131296376;

		public static final int h = 2131296377;

		public static final int i = 2131296378;

		public static final int j = 2131296379;

		public static final int k = 2131296380;

		public static final int l = 2131296381;

		public static final int m = 2131296382;

		public static final int n = 2131296383;

		public static final int o = 2131296384;

		public static final int p = 2131296385;

		public static final int q = 2131296386;

		public static final int r = 2131296387;

		public static final int s = 2131296388;

		public static final int t = 2131296389;

		public static final int u = 2131296390;

		public static final int v = 2131296391;

		public static final int w = 2131296392;

		public static final int x = 2131296393;

		public static final int y = 2131296394;

		public static final int z = 2131296395;

		public static final int A = 2131296396;

		public static final int B = 2131296397;

		public static final int C = 2131296398;

		public static final int D = 2131296399;

		public static final int E = 2131296400;

		public static final int F = 2131296401;

		public static final int G = 2131296402;

		public static final int H = 2131296403;

		public static final int I = 2131296447;

		public static final int J = 2131296518;

		public static final int K = 2131296610;

		public static final int L = 2131296631;

		public static final int M = 2131296637;

		public static final int N = 2131297068;

		public static final int O = 2131297069;

		private id() {
		}
  }

  public static final class integer {

		public static final int a = 2131361797;

		private integer() {
		}
  }

  public static final class layout {

		public static final int a = 2131492932;

		public static final int b = 2131492933;

		public static final int c = 2131492936;

		public static final int d = 2131492937;

		public static final int e = 2131492938;

		public static final int f = 2131492940;

		public static final int g = 2131492941;

		public static final int h = 2131493117;

		private layout() {
		}
  }

  public static final class string {

		public static final int a = 2131820593;

		public static final int b = 2131820631;

		public static final int c = 2131820670;

		public static final int d = 2131820671;

		public static final int e = 2131820672;

		public static final int f = 2131820673;

		public static final int g = 2131820674;

		public static final int h = 2131820675;

		public static final int i = 2131820786;

		public static final int j = 2131820788;

		public static final int k = 2131820946;

		public static final int l = 2131821105;

		private string() {
		}
  }

  public static final class style {

		public static final int a = 2131886395;

		public static final int b = 2131886411;

		public static final int c = 2131887207;

		public static final int d = 2131887212;

		public static final int e = 2131887213;

		public static final int f = 2131887214;

		private style() {
		}
  }

  public static final class styleable {

		public static final int[] a = new int[]{2130969089, 2130969142};

		public static final int b = 0;

		public static final int c = 1;

		public static final int[] d = new int[]{2130969085, 2130969290};

		public static final int e = 0;

		public static final int f = 1;

		private styleable() {
		}
  }

}

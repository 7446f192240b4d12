/*
 * Converts between SMPTE hh:mm:ss:ff timecodes and frame counts, with optional drop-frame counting
 * at 29.97 fps. HMSf holds the four fields, built either from parsed text or from a frame number;
 * frameNumber and the frame-number constructor are inverses for the same rate and drop flag. HMSfd
 * also keeps the rate and drop flag, so it can convert itself, render NPT strings and seconds, and
 * turn milliseconds into timecode text.
 */
package com.dormebex.SCTE130.client;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

public class Util {

	static public class HMSf {
		final int h, m, s, f;

		/**
		 * Splits a frame count into fields using the rate rounded up, so 29.97 counts 30 frames a
		 * second; the drop-frame adjustment is skipped silently when the rate is not near 29.97.
		 */
		public HMSf(long frameNumber, double fps, boolean dropFrame) {
			if (dropFrame && permittedDropFrameRate(fps))
				frameNumber = adjust(frameNumber);

			int fpsI = (int) Math.ceil(fps);

			f = (int) (frameNumber % fpsI);
			frameNumber /= fpsI;

			s = (int) (frameNumber % 60);
			frameNumber /= 60;

			m = (int) (frameNumber % 60);
			frameNumber /= 60;

			h = (int) (frameNumber);
		}

		public HMSf(int h, int m, int s, int f) {
			this.h = h;
			this.m = m;
			this.s = s;
			this.f = f;
		}

		/**
		 * Adds back the skipped frame labels: for 1800 it gives a=1800, M10=0 and M1=1, returning
		 * 1802, which splits to 00:01:00:02.
		 */
		private static long adjust(long frameNumber) {
			long a = frameNumber - 2 * ((frameNumber - 30) / 17982);
			long M10 = (a - 2) / 17980;
			long M1 = (a - 2) / 1798;
			return frameNumber + 2 * (M1 - M10);
		}

		@Override
		public String toString() {
			NumberFormat nf2 = NumberFormat.getNumberInstance();
			nf2.setMinimumIntegerDigits(2);
			return (nf2.format(h) + ':' + nf2.format(m) + ':'
					+ nf2.format(s) + ':' + nf2.format(f));
		}

		public static long frameNumberOf(ArrayList<String> parts, double fps, boolean dropFrame) throws ParseException {
			try {
				HMSf x = HMSf.parse(parts);
				return x.frameNumber(fps, dropFrame);
			} catch (NumberFormatException e) {
				throw new ParseException(e.getMessage(), -1);
			}

		}

		/**
		 * Pads missing leading fields with "0" in the caller's own list, so [5, 10] reads as
		 * 0:0:5:10; non-numeric fields throw NumberFormatException, which frameNumberOf turns into
		 * a ParseException.
		 */
		public static HMSf parse(ArrayList<String> parts)
				throws ParseException {
			int expected = 4;
			if (parts.size() > expected)
				throw new ParseException(
						"too many (>4) components in ':'-separated string", 0);
			while (parts.size() < expected)
				parts.add(0, "0");
			HMSf x = new HMSf(Integer.parseInt(parts.get(0)), Integer
					.parseInt(parts.get(1)), Integer.parseInt(parts.get(2)),
					Integer.parseInt(parts.get(3)));
			return x;

		}

		/**
		 * Return the frame index based on this time component and the fps.
		 * 
		 * @param fps
		 *            frame rate
		 * @param dropFrame
		 *            true for drop frame timecode; only permitted at 29.97Hz
		 * @return the frame index.
		 */
		public long frameNumber(double fps, boolean dropFrame) {
			int fpsI = (int) Math.ceil(fps);

			int a = 0; // number of frames skipped
			if (dropFrame) {
				if (!Util.HMSf.permittedDropFrameRate(fps))
					throw new IllegalArgumentException(
							"drop frame should only be used with 29.97Hz");

				// Counts two skipped frames per minute except every tenth minute: 00:10:00:00
				// gives a=9, so 18000-18=17982; 00:01:00:02 gives a=1, so 1802-2=1800.
				a = (60 * h + m);
				a -= a / 10;
			}
			return (((h * 60L + m) * 60L + s) * fpsI + f - 2 * a);
		}

		/**
		 * tells if the rate is a drop frame rate
		 * 
		 * @param fps
		 * @return true if fps is 29.97
		 */
		public static boolean permittedDropFrameRate(double fps) {
			// With a tolerance of 0.01, a rate of 30.0 is rejected.
			return 0.01 > Math.abs(fps - HMSfd.FPS_29_97);
		}

		public boolean illegal(boolean dropFrame) {
			// True for labels that drop-frame counting skips: frames 0 and 1 at second 0 of
			// minutes not divisible by ten.
			return dropFrame && (m % 10) != 0 && s == 0 && f < 2;
		}

	}

	/**
	 * HMSfd extends HMSf by the fps and dropFrame attributes.
	 */
	static public class HMSfd extends HMSf {
		public final double fps;
		public final boolean dropFrame;

		public final static double FPS_30 = 30.0;
		public final static double FPS_29_97 = 29.970029970029973;
		public final static double FPS_25 = 25.0;

		public HMSfd(int h, int m, int s, int f, double fps, boolean dropFrame) {
			super(h, m, s, f);
			this.dropFrame = dropFrame;
			this.fps = fps;
		}

		public HMSfd(long frameNumber, double fps, boolean dropFrame) {
			super(frameNumber, fps, dropFrame);
			this.dropFrame = dropFrame;
			this.fps = fps;
		}

		public long frameNumber() {
			return frameNumber(fps, dropFrame);
		}

		public static HMSfd parse(String smpte, double fps, boolean dropFrame) {
			String[] parts = smpte.split(":");
			if (parts.length != 4)
				throw new IllegalArgumentException(
						"HMSfd.parse() requires hh:mm:ss:ff smpte timecode");
			return new HMSfd(Integer.parseInt(parts[0]), Integer
					.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer
					.parseInt(parts[3]), fps, dropFrame);
		}

		public String asNPT() {
			NumberFormat nf2 = NumberFormat.getNumberInstance();
			nf2.setMinimumIntegerDigits(2);
			NumberFormat d = NumberFormat.getNumberInstance();
			d.setMinimumIntegerDigits(2);
			d.setMaximumFractionDigits(3);
			// The fraction uses the rounded-up rate, so s=5 and f=15 at 29.97 give 5.5 seconds,
			// while asNPTDouble divides by the exact rate.
			double rs = s + f / Math.ceil(fps);
			return (nf2.format(h) + ':' + nf2.format(m) + ':' + d
					.format(rs));
		}

		public double asNPTDouble() {
			return ((double) frameNumber(fps, dropFrame)) / fps;
		}

		public long asNPTMillis() {
			return Math.round(asNPTDouble() * 1000.0);
		}

		public static String millisToString(long millis, double fps,
				boolean dropFrame) {
			// Rounds to the nearest frame: 1000 ms at 25 fps gives frame 25, printed as
			// 00:00:01:00.
			HMSfd t = new HMSfd(
					Math.round((((double) millis) / 1000.0) * fps), fps,
					dropFrame);
			return t.toString();
		}

	}

}

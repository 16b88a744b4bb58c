/*
 * Groups pen strokes into sentence groups and reports, for each group, its stroke IDs, slant angle
 * and first point. The first pass walks strokes in input order and merges each into the open word
 * while the time gap stays under maxEndTime and IsNextLine sees no line break; each closed word
 * gets its slant from GetAngle. The second pass lets each word not yet absorbed seed a sentence,
 * which takes in other words that IncludeCheck finds near and aligned. MergePath changes its first
 * argument in place, so input strokes, words and sentences share mutable lists and boxes.
 */
package kr.dravevel.neonote2022.hwr;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public class SentenceSpliter {

	public static class StrokeDataOrg {
		public ArrayList<PointF> strokePoints = new ArrayList<PointF>();
		public long ID;
		public long startTime = 0;
		public long endTime = 0;
		public RectF rectF = new RectF();
		public PointF ptCenter = new PointF();
	}

	/**
	 * A word or sentence built from one or more strokes; mergedWord marks a word already absorbed
	 * into some sentence, so later passes skip it.
	 */
	public static class StrokeData {
		public ArrayList<PointF> strokePoints = new ArrayList<PointF>();
		public ArrayList<Long> IDs = new ArrayList<Long>();
		public long startTime = 0;
		public long endTime = 0;
		public RectF rectF;
		public PointF ptCenter;
		public double angle = 0;
		public int mergeCount = 0;
		public boolean mergedWord = false;


		/**
		 * Shares rather than copies the points list, box and centre of arg, so later merges also
		 * grow the caller's stroke objects.
		 */
		public void SetData(StrokeDataOrg arg) {
			this.strokePoints = arg.strokePoints;
			this.IDs.add(arg.ID);
			this.startTime = arg.startTime;
			this.endTime = arg.endTime;
			this.rectF = arg.rectF;
			this.ptCenter = arg.ptCenter;
		}
	}

	public static class SentenceOutput {
		public PointF startPoint;
		public double angle;
		public ArrayList<Long> IDs = new ArrayList<Long>();
	}


	public static ArrayList<SentenceOutput> genSentences(ArrayList<StrokeDataOrg> arg, boolean onlyPaperCommand) {
		return genSentences(arg, onlyPaperCommand, true, 1200, 3000, 25, 30);
	}

	// arg : 획 정보, angleErrRate : 문장 기울기 오차(%), distErrRate : 문장 간 겹침/거리 오차 범위(%)
	public static ArrayList<SentenceOutput> genSentences(ArrayList<StrokeDataOrg> arg, boolean onlyPaperCommand, boolean eng
	, long maxEndTime, long maxEndTime2, float angleErrRate, float distErrRate) {
		ArrayList<SentenceOutput> output = new ArrayList<SentenceOutput>();
		ArrayList<StrokeData> words = new ArrayList<StrokeData>();
		ArrayList<StrokeData> sentences = new ArrayList<StrokeData>();

		StrokeData preHw = new StrokeData();

		for(int i=0; i<arg.size(); i++) {
			StrokeData hw = new StrokeData();
			SetWeightCenter(arg.get(i));
			hw.SetData(arg.get(i));

			if (i > 0) {
				// A new stroke joins the open word only when it starts less than maxEndTime after
				// the word's end and does not start a new line; otherwise the open word is closed
				// and the new stroke starts the next one.
				if (hw.startTime - preHw.endTime < maxEndTime && !IsNextLine(preHw, hw, eng, maxEndTime)) {
					MergePath(preHw, hw);
					// The merged word stays open, so the next stroke is compared with the whole
					// grown word.
					hw = preHw;
				}
				else {
					GetAngle(preHw);
					words.add(preHw);
				}
			}
			preHw = hw;
		}
		// The last open word is never closed inside the loop, so it is closed here.
		if (arg.size() > 0) {
			GetAngle(preHw);
			words.add(preHw);
		}

		int n = 0;
		for(int i=0; i<words.size(); i++) {
			if(!words.get(i).mergedWord) {
				sentences.add(words.get(i));
				n++;

				// pre is the seed just added; every merge below grows this same object.
				StrokeData pre = sentences.get(n-1);

				// Both scans move outward from the seed and stop at the first word that fails, so
				// only an unbroken run of neighbours joins.
				if(onlyPaperCommand) {
					// onlyPaperCommand : true일 때, paper cmd 를 word로 가정 하고
					// 현재 word와 가까운 거리에 있는 paper cmd를 병합 함.

					for(int j=i-1; j>=0; j--) {
						if(words.get(j).mergedWord)
							continue;
						StrokeData ref = words.get(j);

						// An earlier word must end no more than maxEndTime2 before the seed
						// starts, e.g. end 7500, gap 3000, seed start 10000: 10500 >= 10000
						// passes.
						boolean condition = ref.endTime + maxEndTime2 >= pre.startTime;
						condition = condition && IncludeCheck(pre, ref, angleErrRate, distErrRate);
						if(condition) {
							MergePath(pre, ref);
							sentences.set(n-1, pre);
							words.get(j).mergedWord = true;
						}
						else
							break;
					}

					for(int j=i+1; j<words.size(); j++) {
						if(words.get(j).mergedWord)
							continue;
						StrokeData ref = words.get(j);

						boolean condition = ref.startTime <= pre.endTime + maxEndTime2;
						condition = condition && IncludeCheck(pre, ref, angleErrRate, distErrRate);
						if(condition) {
							MergePath(pre, ref);
							sentences.set(n-1, pre);
							words.get(j).mergedWord = true;
						}
						else
							break;
					}
				}
				else {
					for(int j=0; j<words.size(); j++) {
						if(i != j && !words.get(j).mergedWord) {
							StrokeData ref = words.get(j);

							boolean condition = IncludeCheck(pre, ref, angleErrRate, distErrRate);
							if(condition) {
								MergePath(pre, ref);
								sentences.set(n-1, pre);
								words.get(j).mergedWord = true;
								// Setting j to -1 restarts at 0 after the increment; the seed's
								// box and centre have changed, so words rejected before may pass
								// now.
								j = -1;
							}
						}
					}
				}
			}
		}

		for(StrokeData hw : sentences) {
			SentenceOutput out = new SentenceOutput();
			out.IDs = hw.IDs;
			out.angle = hw.angle;
			// MergePath keeps the earliest-starting stroke's points first, so this is where the
			// sentence began.
			out.startPoint = hw.strokePoints.get(0);
			output.add(out);
		}

		return  output;
	}

	private static void SetWeightCenter(StrokeDataOrg arg) {
		float minX = 10000000, minY = 10000000;
		float maxX = 0, maxY = 0;
		for(PointF p : arg.strokePoints) {
			if(p.x < minX)
				minX = p.x;
			if(p.x > maxX)
				maxX = p.x;
			if(p.y < minY)
				minY = p.y;
			if(p.y > maxY)
				maxY = p.y;
			arg.ptCenter.x += p.x;
			arg.ptCenter.y += p.y;
		}
		arg.rectF.left = minX;
		arg.rectF.top = minY;
		arg.rectF.right = maxX;
		arg.rectF.bottom = maxY;
		arg.ptCenter.x /= arg.strokePoints.size();
		arg.ptCenter.y /= arg.strokePoints.size();
	}

	/**
	 * Recomputes the centre from zero over all merged points; the box is kept separately by the
	 * union in MergePath.
	 */
	private static void SetWeightCenter(StrokeData arg) {
		arg.ptCenter.set(0, 0);
		for(PointF p : arg.strokePoints) {
			arg.ptCenter.x += p.x;
			arg.ptCenter.y += p.y;
		}
		arg.ptCenter.x /= arg.strokePoints.size();
		arg.ptCenter.y /= arg.strokePoints.size();
	}

	/**
	 * Two cases: a start left of the first fifth of the box and below its middle, or a start below
	 * the bottom by more than one box height. eng decides which case needs five or more merges and
	 * which needs more than maxEndTime since the word began. Example: left 100, width 500 gives an
	 * x limit of 200.
	 */
	private static boolean IsNextLine(StrokeData argData1, StrokeData argData2, boolean eng, long maxEndTime) {
		GetAngle(argData1);
		if(argData2.strokePoints.get(0).x < argData1.rectF.left + argData1.rectF.width() / 5
				&& argData2.strokePoints.get(0).y > argData1.rectF.top + argData1.rectF.height() / 2) {
			if(!eng) {
				if (argData1.mergeCount >= 5)
					return true;
			}
			else {
				if(argData2.startTime - argData1.startTime > maxEndTime)
					return true;
			}
		}
		else if(argData2.strokePoints.get(0).y > argData1.rectF.bottom + argData1.rectF.height()) {
			if(eng) {
				if (argData1.mergeCount >= 5)
					return true;
			}
			else {
				if(argData2.startTime - argData1.startTime > maxEndTime)
					return  true;
			}
		}
		return false;
	}

	private static void MergePath(StrokeData argData1, StrokeData argData2) {
		argData1.endTime = Math.max(argData1.endTime, argData2.endTime);
		argData1.rectF.union(argData2.rectF);
		argData1.mergeCount++;
		// The stroke that started earlier keeps its points and IDs first; startTime is updated
		// only after this comparison.
		if(argData1.startTime < argData2.startTime) {
			argData1.strokePoints.addAll(argData2.strokePoints);
			argData1.IDs.addAll(argData2.IDs);
		} else {
			argData1.strokePoints.addAll(0, argData2.strokePoints);
			argData1.IDs.addAll(0, argData2.IDs);
		}
		argData1.startTime = Math.min(argData1.startTime, argData2.startTime);
		SetWeightCenter(argData1);
	}

	/**
	 * Splits points at the box's horizontal middle and measures the line from the left mean to the
	 * right mean. Example: left mean (0,10), right mean (100,0): atan2 gives 174.3, +180 and mod
	 * 360 give 354.3, and 360 minus that is 5.7, so writing that rises to the right gets a
	 * positive angle.
	 */
	private static void GetAngle(StrokeData argData) {
		int n1 = 0, n2 = 0;
		PointF pt1 = new PointF(0, 0);
		PointF pt2 = new PointF(0, 0);
		for(PointF p : argData.strokePoints) {
			if(p.x < argData.rectF.left + argData.rectF.width() / 2) {
				pt1.x += p.x;
				pt1.y += p.y;
				n1++;
			}
			else {
				pt2.x += p.x;
				pt2.y += p.y;
				n2++;
			}
		}

		// If every point falls in one half, the angle keeps its previous value.
		if(n1 == 0 || n2 == 0)
			return;

		pt1.x /= n1;
		pt1.y /= n1;
		pt2.x /= n2;
		pt2.y /= n2;

		double radian = Math.atan2(pt1.y - pt2.y, pt1.x - pt2.x);
		double angle = radian * 180 / Math.PI;
		angle += 180;
		angle %= 360;
		angle = 360 - angle;
		argData.angle = angle;
	}


	private static boolean IncludeCheck(StrokeData arg1, StrokeData arg2, float angleErrRate, float distErrRate) {

		// Example: width 200, height 50, rate 30 give dh 120 and dv 15.
		float dh = arg1.rectF.width() * 2 * distErrRate / 100;
		float dv = arg1.rectF.height() * distErrRate / 100;

		// the two areas must overlap or lie side by side before the angles are compared
		boolean near = false;
		// RectF.intersects only tests the two boxes and changes neither.
		if(RectF.intersects(arg1.rectF, arg2.rectF)) {
			near = true;
		}
		else if(Math.abs(arg2.rectF.left - arg1.rectF.right) < dh) {
			if(arg2.rectF.bottom + dv < arg1.rectF.top || arg2.rectF.top - dv > arg1.rectF.bottom) {
			}
			else {
				near = true;
			}
		}

		boolean merged = false;
		if(near) {
			double radian = Math.atan2(arg1.ptCenter.y - arg2.ptCenter.y, arg1.ptCenter.x - arg2.ptCenter.x);
			double angle = (float) (radian * 180 / Math.PI);
			angle += 180;
			angle %= 360;
			float angle3 = (float) (360 - angle);

			float angle1 = Math.abs((float) (arg1.angle - arg2.angle));
			float angle2 = Math.abs((float) (arg1.angle - angle3));
			float angle12 = Math.abs((float) (arg2.angle - angle3));

			// Example: rate 25 gives a limit of 35; differences from 35 to 325 reject, so 350
			// against 5 (difference 345) still counts as aligned; all three pairs must pass.
			float angleLimit = angleErrRate + 10;
			if( (angle1 >= angleLimit && angle1 <= 360-angleLimit)
			|| (angle2 >= angleLimit && angle2 <= 360-angleLimit)
			|| (angle12 >= angleLimit && angle12 <= 360-angleLimit))
			{
			}
			else {
				merged = true;
			}
		}

		return merged;
	}


}

package kr.dravevel.neonote2022.util;

import java.util.ArrayList;

import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.Strokes;

/**
 * 스트로크의 점을 간단하게 만들어 주는 유틸리티
 * Douglas-Peucker 알고리즘(필요 시 Radial Distance 선처리)으로 점을 줄인다.
 * 거리 계산에는 x, y와 함께 필압(force)도 사용한다.
 */
public class SimplifyUtility {

	/**
	 * weight refers to the static array itself, so normalizing rewrites it for every instance. Sum
	 * is 17 + 2*(12 - 3) = 35, giving 17/35, 12/35 and -3/35. A repeat run finds a sum of 1 and
	 * leaves the values unchanged.
	 */
	public SimplifyUtility() {
		// Line Filter Length
		this.length = 3;
		this.kernel = SimplifyUtility.Filter.KERNEL_GAUSSIAN_5;
		weight = SAVITZKY_GOLAY_5_WEIGHT;

		//normalize
		float sum = 0;
		sum = weight[0];
		// Side weights count twice because the kernel is symmetric around index 0.
		for(int i=1; i < length; i++) sum += weight[i] * 2;
		for(int i=0; i < length; i++) weight[i] *= 1.0f / sum;
	}
	/**
	 * Created lazily on first use and then shared.
	 */
	public static SimplifyUtility getInstance() {
		if (simplify == null) {
			simplify = new SimplifyUtility();
		}
		return simplify;
	}
	enum Filter {
		KERNEL_NONE,
		KERNEL_GAUSSIAN_5,
		KERNEL_GAUSSIAN_11,
		KERNEL_SAVITZKY_GOLAY_5,
		KERNEL_SAVITZKY_GOLAY_11,
		KERNEL_SIZE
	}

	static float NONE_WEIGHT[] = {
			1.0f
	};

	static float GAUSSIAN_5_WEIGHT[] = {
			0.5351392f,
			0.19155316f,
			0.035877228f,
	};

	static float GAUSSIAN_11_WEIGHT[] = {
			0.19795297f,
			0.1733138f,
			0.11814154f,
			0.064504854f,
			0.02902761f,
			0.011035718f,
	};

	static float SAVITZKY_GOLAY_5_WEIGHT[] = {
			17.00000000f,
			12.00000000f,
			-3.00000000f,
	};

		static float SAVITZKY_GOLAY_11_WEIGHT[] = {
			89.00000000f,
			84.00000000f,
			69.00000000f,
			44.00000000f,
			9.00000000f,
			-36.00000000f,
	};

	int length;
	SimplifyUtility.Filter kernel;
	public static SimplifyUtility simplify;
	float[] weight;

	/**
	 * 툴러런스만큼 스트로크의 점을 날려버린다.
	 * @param stroke 날려버릴 스트로크 데이터
	 * @return 날려버린 후의 스트로크
	 */
	public Strokes Simplify(Strokes stroke) {
		// Fewer than two dots gives null, not an empty stroke.
		if (stroke == null || stroke.getDotCount() < 2) {
			return null;
		}

		// repeat Douglas-Peucker (improved Ramer-Douglas-Peucker)
		float sqTolerance = tolerance * tolerance;
		// tolerance 0.3 gives a squared tolerance of 0.09. A dot survives only if it is more than
		// 0.3 from its chord, measured over x, y and force together.
		if( highestQuality ) {
			return SimplifyDouglasPeucker(stroke, sqTolerance);
		}
		else {
			stroke = SimplifyRadialDistance(stroke, sqTolerance);
			stroke = SimplifyDouglasPeucker(stroke, sqTolerance);//return clone too
			return stroke;
		}
	}

    //--------------------------------------------------------------------------------
    /** Douglas-Peucker 알고리즘 **/
    //--------------------------------------------------------------------------------
	/**
	 * Douglas-Peucker 알고리즘 구현체
	 * @param nn_stroke 들어온 스트로크 데이터
	 * @param sqTolerance 허용거리
	 * @return 간단하게 변경된 스트로크
	 */
	private Strokes SimplifyDouglasPeucker(Strokes nn_stroke, float sqTolerance) {

		if (nn_stroke == null) {
			return null;
		}

		// The endpoints are always marked. The explicit stack replaces recursion: pairs are pushed
		// as (first, last) and popped last-then-first.
		Integer last = nn_stroke.getDotCount() - 1;

		Integer index = 0, first = 0;
		ArrayList<Integer> stack = new ArrayList<Integer>();
		ArrayList<Integer> markers = new ArrayList<Integer>();
		float maxSqDist = 0, sqDist = 0;

		Strokes strokes=copyNNStroke(nn_stroke);

		markers.add(first);
		markers.add(last);

		//Mark middle points
		while (last != null) {
			maxSqDist = 0;

			for (int i = first + 1; i < last; i++) {
				sqDist = GetSquareSegmentDistance(nn_stroke, i, first, last);

				if (sqDist > maxSqDist) {
					index = i;
					maxSqDist = sqDist;
				}
			}

			// index is reset only when a larger distance is found. It is used only inside this
			// branch, where maxSqDist > 0 proves it was set during this pass.
			if (maxSqDist > sqTolerance) {
				markers.add(index);

				stack.add(first);
				stack.add(index);

				stack.add(index);
				stack.add(last);
			}
			if(stack.size()>0) {
				last = stack.get(stack.size() - 1);
				stack.remove(stack.size() - 1);
			}
			else last = null;
			if(stack.size()>0) {
				first = stack.get(stack.size() - 1);
				stack.remove(stack.size() - 1);
			}
			else first = null;
		}

		//indexing marker
		int finded_marker = 0;
		// When only the two endpoints are marked, the stroke is treated as invalid and null is
		// returned.
		for (int i = 0; i < nn_stroke.getDotCount(); i++) {
			if (markers.indexOf(i) != -1) {
				finded_marker++;
			}
		}

		//invalid data
		if (finded_marker<=2) {
			return null;
		}

		// Walking indices rather than the marker list keeps the dots in their original order, with
		// clones.
		for (int i = 0; i < nn_stroke.getDotCount(); i++) {
			if (markers.indexOf(i) != -1) {
				strokes.addDot(nn_stroke.getDot(i).clone());
			}
		}

		return strokes;
	}
	/**
	 * 제곱 선분 거리 계산 (x, y, force 공간에서 점 p와 선분 p1-p2 사이)
	 * @param stroke 스트로크 데이터
	 * @return 제곱 선분 거리
	 */
	private float GetSquareSegmentDistance(Strokes stroke, int p, int p1, int p2) {
		// p1 is the segment start and p2 the segment end.
		Dots focus_dot = stroke.getDot(p);
		Dots start_dot = stroke.getDot(p1);
		Dots end_dot = stroke.getDot(p2);
		float vxo = start_dot.x, vyo = start_dot.y, dx = end_dot.x, dy = end_dot.y;

		dx -= start_dot.x;
		dy -= start_dot.y;
		short force = (short)start_dot.force;
		int df = (end_dot.force - force);

		// Projects the dot onto the segment in (x, y, force) space. If t > 1 the end is used, and
		// if t <= 0 the start is used. Example: start (0,0), end (10,0), dot (5,2), equal force: t
		// = 0.5, projection (5,0), result 4.
		if (dx != 0 || dy != 0) {
			float t = ((focus_dot.x - start_dot.x) * dx + (focus_dot.y - start_dot.y) * dy + (df) * (focus_dot.force - force)) / (dx * dx + dy * dy + df * df);
			if (t > 1) {
				start_dot = end_dot;
				vxo = start_dot.x;
				vyo = start_dot.y;
				force = (short)start_dot.force;
			}
			else if (t > 0) {
				vxo += dx * t;
				vyo += dy * t;
				// The compound assignment narrows to short, so the projected force drops its
				// fraction.
				force += (df * t);
			}
		}

		dx = focus_dot.x - vxo;
		dy = focus_dot.y - vyo;

		df = (focus_dot.force - force);
		return (dx * dx + dy * dy + df * df);
	}

    //--------------------------------------------------------------------------------
    /** 원거리 계산 **/
    //--------------------------------------------------------------------------------
	/**
	 * Square distance between 2 points
	 * @param stroke 스트로크 데이터
	 * @param point1 스트로크 데이터의 점
	 * @param point2 스트로크 데이터의 점
	 * @return 제곱 원거리
	 */
	private float GetSquareDistance(Strokes stroke, Dots point1, Dots point2) {
		float dx = point1.x - point2.x;
		float dy = point1.y - point2.y;
		float df = point1.force - point2.force;

		return dx * dx + dy * dy + df * df;
	}

	/**
	 * 원거리 계산
	 * @param nn_stroke 스트로크 데이터
	 * @param sqTolerance 원거리
	 * @return 간결해진 스트로크
	 */
	private Strokes SimplifyRadialDistance(Strokes nn_stroke, float sqTolerance)
	{
		// The first dot is always kept. A later dot is kept when it is farther than the tolerance
		// from the last kept dot. The final dot is always kept. The original Dots objects are
		// added, not clones.
		Strokes strokes=copyNNStroke(nn_stroke);
		int len = nn_stroke.getDotCount();

		Dots prev = nn_stroke.getDot(0);
		strokes.addDot(prev);

		for (int i = 1; i < len; i++) {
			Dots point = nn_stroke.getDot(i);

			if (GetSquareDistance(nn_stroke, point, prev) > sqTolerance || i == len - 1)
			{
				strokes.addDot(point);
				prev = point;
			}
		}

		int count=strokes.getDotCount();
		// Two or fewer kept dots gives null, which the Douglas-Peucker pass then passes through as
		// null.
		return (count<=2)?null:strokes;

	}

	/**
	 * 스트로크를 복제하고 점 목록을 비운다.
	 * @param nn_stroke 원본 데이터
	 * @return 점이 비어 있는 복제본
	 */
	private Strokes copyNNStroke(Strokes nn_stroke) {
		Strokes newStroke = nn_stroke.clone();
		// Clears only the copy's list, leaving the source dots for the caller to read.
		newStroke.dots.clear();
		return newStroke;
	}

	/**
	 * for Douglas-Peucker
	 */
	private float tolerance = 0.3f;
    private boolean highestQuality = true;

}

/*
 * Replays a page's archived strokes over time. initData sets the replay window from the first
 * stroke's start to the last stroke's end, and sets canPlay, which gates play, pause and stop.
 * play starts a Handler loop that passes runTime to m_page.RedrawFrameBuffer about every 35 ms and
 * broadcasts progress. seekTo moves runTime and posts a single redraw. Touch input is ignored.
 */
package kr.dravevel.neonote2022.renderer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.LinkedList;

import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.sdk.util.NLog;

public class ReplayView extends DrawableView {
	public static final String ACTION_REPLAY = "kr.dravevel.neoviewsdk.broadcast.action.replay";
	public static final String EXTRA_REPLAY_TOTALTIME = "kr.dravevel.neoviewsdk.broadcast.extra.totaltime";
	public static final String EXTRA_REPLAY_RUNTIME = "kr.dravevel.neoviewsdk.broadcast.extra.runtime";

	/**
	 * Target frame period in milliseconds, roughly 28 frames per second.
	 */
	private static final int TIME_DELAY = 35;
	
	private long startTime = 0;
	private long endTime = 0;	
	private long runTime = 0;
	private long totalTime = 0;
	
	private boolean canPlay = false;
	
	private long prevRealTime = 0;
	private long currentRealTime = 0;
	private boolean isPlaying=false;
	
	/**
	 * Created with the no-arg constructor, so it posts to the Looper of the thread that
	 * constructed the view. The runnables and the fields they change run on that thread.
	 */
	Handler mTimerHandler = new Handler();
	
	private int mSpeed = 1;	
	
	public ReplayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ReplayView(Context context) {
		super(context);
	}
	
	public ReplayView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns false so touches are not consumed; the view only displays the replay.
		return false;
	}

	public void play(){
		if(!canPlay)
			return;
		
		isPlaying=true;
		
		// Removing the callback before posting keeps repeated play calls from starting a second
		// loop.
		mTimerHandler.removeCallbacks(playRunnable);
		mTimerHandler.post(playRunnable);
	}
	
	public boolean isPlaying(){
		return isPlaying;
	}
	
	public void stop(){
		
		if(!canPlay)
			return;
		
		mTimerHandler.removeCallbacks(playRunnable);
		
		// stop resets rather than halts: initData moves runTime back to startTime and clears
		// isPlaying.
		initData();
	}
	
	public void pause(){
		
		if(!canPlay)
			return;
		
		mTimerHandler.removeCallbacks(playRunnable);
		
		isPlaying=false;
	}
	
	private Runnable playRunnable = new Runnable() {
		@Override
		public void run() {
			
			long frameStartTime = System.currentTimeMillis();
			long delaytime = 0;
			
			// prevRealTime and currentRealTime only feed the log line below.
			if (prevRealTime == 0) {
				prevRealTime = System.currentTimeMillis();
			}
			else{
				prevRealTime = currentRealTime;
			}
			currentRealTime = System.currentTimeMillis();
			NLog.d("playRunnable currentRealTime=" + currentRealTime + ", prevRealTime=" + prevRealTime + ",delay = " + (currentRealTime - prevRealTime));			
						
			m_page.RedrawFrameBuffer(runTime);
			
			Intent i=new Intent(ACTION_REPLAY);
			i.putExtra(EXTRA_REPLAY_TOTALTIME, totalTime);
			// Elapsed replay time is clamped because the last step can pass endTime. For example,
			// start 1000, end 1100 and runTime 1120 give 120, which is reported as 100.
			long rTime=(runTime-startTime);
			if(rTime>totalTime)
				rTime=totalTime;
			i.putExtra(EXTRA_REPLAY_RUNTIME,rTime);
			getContext().sendBroadcast(i);
			
			long frameEndTime = System.currentTimeMillis();		
			
			if(runTime >= endTime){// on completed
				stop();
			}
			else{
				delaytime = frameEndTime - frameStartTime;
				
				// A fast frame advances by speed*35 and waits out the rest of the period; a 10 ms
				// frame at speed 2 adds 70 and reruns after 25 ms. A slow frame advances by its
				// real duration times speed and reruns at once.
				if(delaytime < TIME_DELAY){
					// advance by one TIME_DELAY step
					runTime += mSpeed*TIME_DELAY;	
					mTimerHandler.postDelayed(playRunnable, TIME_DELAY-delaytime);
				}else{
					runTime += delaytime*mSpeed;
					mTimerHandler.postDelayed(playRunnable, 0);
				}
			}
					
		}
	};
	
	public void seekTo( long position){
		
		// position is an offset from startTime and is clamped to endTime. Unlike play, this does
		// not check canPlay.
		runTime = startTime + position;
		
		if( runTime > endTime)
			runTime = endTime;
		
		mTimerHandler.post(redrawRunnable);
	}
	
	private Runnable redrawRunnable = new Runnable() {
		@Override
		public void run() {
			NLog.d("redrawRunnable runTime=" + runTime);
			
			m_page.RedrawFrameBuffer(runTime);
			
			// Seeking to the end redraws the final frame, then resets through stop.
			if(runTime >= endTime){// on completed
				stop();
			}
		}
	};
	
	public void setSpeed(int speed){
		// A speed of 0 becomes 1 so that runTime always advances while playing.
		if(speed == 0){
			speed = 1;
		}
		
		mSpeed = speed;
	}
	
	public void initData(){
		LinkedList<Strokes> ns_Strokes = getStrokes();

		// Without strokes or a page, every time is zeroed and canPlay is false, so play, pause and
		// stop do nothing.
		if (ns_Strokes == null || ns_Strokes.size() == 0 || m_page == null){
			this.canPlay=false;
			startTime = 0;
			endTime = 0;
			runTime = 0;
			totalTime = 0;
		}
		else
		{
			this.canPlay=true;
			// The window depends on getArchivedStrokes ordering: the first element's start and the
			// last element's end.
			startTime = ns_Strokes.get(0).getTsDotStart();
			endTime = ns_Strokes.get(ns_Strokes.size()-1).getTsDotEnd();
			runTime = startTime;
			totalTime = endTime - startTime;
		}
		
		isPlaying=false;

		NLog.d("init canPlay=" + canPlay + ",startTime" + startTime + ",endTime" + endTime);
	}

	public boolean canReplay(){
		return this.canPlay;
	}
	
	public long getDuration(){
		return totalTime;
	}
	

	public LinkedList<Strokes> getStrokes(){
		// Copies the references into a new list, so adding or removing items here does not change
		// the archived collection's membership.
		LinkedList<Strokes> _strokes = new LinkedList<>();
		_strokes.addAll(getArchivedStrokes());
		return _strokes;
	}
}

/*
 * Plays on a 16×16 grid whose state lives in fields: snake is a deque of {x, y} cells with the
 * head first, plus dx/dy, food, score and over. A Runnable on a main-thread Handler calls step
 * every 200 ms and re-posts itself until the game ends. onResume starts a fresh game and onPause
 * stops the timer. The buttons only change dx/dy, which step reads on the next tick, and BoardView
 * redraws from the same fields.
 */
package com.galdavio.forcelte;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;

/**
 * The logo's hidden game: a snake moves on a grid by a timer and turns with the arrow buttons; it
 * grows when it eats the food and the game ends when it hits a wall or itself.
 */
public class SnakeFragment extends Fragment {
    /**
     * Valid coordinates run from 0 to GRID - 1, so 0..15 on each axis.
     */
    static final int GRID = 16;
    static final long STEP_MS = 200L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    /**
     * Head first, tail last; each entry is {x, y}.
     */
    final Deque<int[]> snake = new ArrayDeque<>();
    int[] food;
    /**
     * A new game starts moving right.
     */
    int dx = 1;
    int dy = 0;
    int score;
    /**
     * Once true, step returns at once and tick stops re-posting itself.
     */
    boolean over;
    private BoardView board;
    private TextView scoreText;

    /**
     * Re-posts only while the game runs, so a game over ends the loop without a removeCallbacks
     * call.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step();
            if (!over) {
                handler.postDelayed(this, STEP_MS);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_snake, container, false);
        scoreText = view.findViewById(R.id.snake_score);
        // The board is built in code and placed in the snake_board container.
        board = new BoardView(inflater.getContext());
        ((FrameLayout) view.findViewById(R.id.snake_board)).addView(board);
        view.findViewById(R.id.snake_up).setOnClickListener(v -> turn(0, -1));
        view.findViewById(R.id.snake_down).setOnClickListener(v -> turn(0, 1));
        view.findViewById(R.id.snake_left).setOnClickListener(v -> turn(-1, 0));
        view.findViewById(R.id.snake_right).setOnClickListener(v -> turn(1, 0));
        // Restart goes through start(), which first drops any pending tick, so two timers never
        // run at once.
        view.findViewById(R.id.snake_restart).setOnClickListener(v -> start());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume throws away the old state and starts a new game.
        start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loop so step never updates views while the fragment is paused.
        handler.removeCallbacks(tick);
    }

    void start() {
        // Clears any pending tick so a restart never doubles the step rate.
        handler.removeCallbacks(tick);
        snake.clear();
        // Three segments in a row, (6,8), (7,8) and (8,8). Each addFirst puts its cell at the
        // front, so (8,8) ends up as the head, facing right.
        snake.addFirst(new int[]{GRID / 2 - 2, GRID / 2});
        snake.addFirst(new int[]{GRID / 2 - 1, GRID / 2});
        snake.addFirst(new int[]{GRID / 2, GRID / 2});
        dx = 1;
        dy = 0;
        score = 0;
        over = false;
        placeFood();
        showScore();
        // The first move comes one interval after the start.
        handler.postDelayed(tick, STEP_MS);
    }

    /** A turn back onto the snake's own neck is ignored. */
    void turn(int newDx, int newDy) {
        // Only the exact opposite direction is ignored. Moving right (1,0), pressing left (-1,0)
        // equals (-dx,-dy) and is dropped, while up (0,-1) is taken.
        if (newDx != -dx || newDy != -dy) {
            dx = newDx;
            dy = newDy;
        }
    }

    void step() {
        if (over) {
            return;
        }
        int[] head = snake.peekFirst();
        int[] next = {head[0] + dx, head[1] + dy};
        // Checked before moving; the head is about to enter the food cell.
        boolean eats = next[0] == food[0] && next[1] == food[1];
        // The tail leaves before the collision check, so the head may move into the cell the tail
        // just left.
        if (!eats) {
            snake.removeLast();
        }
        // For example, with the head at (15,8) moving right, next is (16,8) and 16 >= GRID ends
        // the game. occupied() checks the body without the removed tail.
        if (next[0] < 0 || next[1] < 0 || next[0] >= GRID || next[1] >= GRID || occupied(next[0], next[1])) {
            over = true;
            scoreText.setText(getString(R.string.snake_game_over, score));
            board.invalidate();
            return;
        }
        // The new head goes in front, so on a normal move the length stays the same; when eating
        // it grows by one.
        snake.addFirst(next);
        if (eats) {
            score++;
            // Food is placed after the head is added, so it never lands on the new head.
            placeFood();
        }
        showScore();
        board.invalidate();
    }

    /**
     * Linear scan over every segment, so its cost grows with the snake's length.
     */
    private boolean occupied(int x, int y) {
        for (int[] cell : snake) {
            if (cell[0] == x && cell[1] == y) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws random cells until one is not on the snake.
     */
    private void placeFood() {
        do {
            food = new int[]{random.nextInt(GRID), random.nextInt(GRID)};
        } while (occupied(food[0], food[1]));
    }

    private void showScore() {
        scoreText.setText(getString(R.string.snake_score, score));
    }

    private class BoardView extends View {
        private final Paint paint = new Paint();

        BoardView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The board is square and sized from the shorter side. For a 600×480 view, cell = 30,
            // the board is 480 wide and left = (600 - 480) / 2 = 60, so it is centred
            // horizontally.
            float cell = Math.min(getWidth(), getHeight()) / (float) GRID;
            float left = (getWidth() - cell * GRID) / 2f;
            paint.setColor(Color.rgb(33, 33, 33));
            canvas.drawRect(left, 0, left + cell * GRID, cell * GRID, paint);
            paint.setColor(Color.rgb(229, 57, 53));
            // The food fills one whole cell.
            canvas.drawRect(left + food[0] * cell, food[1] * cell, left + (food[0] + 1) * cell, (food[1] + 1) * cell, paint);
            // The snake turns gray once the game is over.
            paint.setColor(over ? Color.GRAY : Color.rgb(102, 187, 106));
            for (int[] part : snake) {
                // Each segment is inset 1 px on every side so neighbouring segments show a gap.
                canvas.drawRect(left + part[0] * cell + 1, part[1] * cell + 1, left + (part[0] + 1) * cell - 1, (part[1] + 1) * cell - 1, paint);
            }
        }
    }
}

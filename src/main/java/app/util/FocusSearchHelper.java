/*
 * Geometry rules for moving focus between rectangles in one of four directions.
 * isOverlappingInDirection tests whether two rects share a span across the direction of travel,
 * isInDirection whether the destination lies ahead, and getDistanceGap and getCenterDistance
 * measure along and across travel. isBetterCandidate combines overlap with the gap to decide
 * whether a candidate beats the current best. Every method is static and stateless and throws
 * IllegalArgumentException for any other direction value.
 */
package app.util;

import android.graphics.Rect;

// Directions are View.FOCUS_LEFT (17), FOCUS_UP (33), FOCUS_RIGHT (66) and FOCUS_DOWN (130).
public abstract class FocusSearchHelper {
    /**
     * Returns true only when the candidate overlaps the focused rect across travel and the current
     * best does not. For LEFT and RIGHT that alone decides it; for UP and DOWN the candidate also
     * needs the best to reach back past the focused edge, or a gap smaller than the best's
     * far-edge distance.
     */
    public static boolean isBetterCandidate(int direction, Rect focusedRect, Rect candidateRect, Rect bestCandidateRect) {
        boolean candidateOverlapsInDirection = isOverlappingInDirection(direction, focusedRect, candidateRect);
        boolean bestOverlapsInDirection = isOverlappingInDirection(direction, focusedRect, bestCandidateRect);
        boolean shouldPrioritizeOverlap = false;
        if (!bestOverlapsInDirection && candidateOverlapsInDirection) {
            if (direction == 17) {
                if (focusedRect.left < bestCandidateRect.right) {
                    shouldPrioritizeOverlap = true;
                }
            } else if (direction == 33) {
                if (focusedRect.top < bestCandidateRect.bottom) {
                    shouldPrioritizeOverlap = true;
                }
            } else if (direction == 66) {
                if (focusedRect.right > bestCandidateRect.left) {
                    shouldPrioritizeOverlap = true;
                }
            } else if (direction != 130) {
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            } else if (focusedRect.bottom > bestCandidateRect.top) {
                shouldPrioritizeOverlap = true;
            }
            if (shouldPrioritizeOverlap || direction == 17 || direction == 66) {
                return true;
            }
            int distanceGap = getDistanceGap(direction, focusedRect, candidateRect);
            int farEdgeDistance;
            if (direction == 17) {
                farEdgeDistance = focusedRect.left - bestCandidateRect.left;
            } else if (direction == 33) {
                farEdgeDistance = focusedRect.top - bestCandidateRect.top;
            } else if (direction == 66) {
                farEdgeDistance = bestCandidateRect.right - focusedRect.right;
            } else if (direction == 130) {
                farEdgeDistance = bestCandidateRect.bottom - focusedRect.bottom;
            } else {
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            }
            // Clamping to at least 1 lets a zero-gap candidate win when the best's far edge sits
            // level with the focused edge. Example for DOWN: focused.bottom 100, candidate.top 120
            // gives gap 20; best.top 130, best.bottom 150 gives 50, and 20 < 50 so the candidate
            // wins.
            int max = Math.max(1, farEdgeDistance);
            if (distanceGap < max) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Overlap is taken across travel: LEFT and RIGHT need a shared vertical range, UP and DOWN a
     * shared horizontal one. The comparisons are inclusive, so touching edges count, e.g. for
     * RIGHT a source spanning top 0 to bottom 50 overlaps a dest starting at top 50.
     */
    public static boolean isOverlappingInDirection(int direction, Rect source, Rect dest) {
        if (direction != 17) {
            if (direction != 33) {
                if (direction != 66) {
                    if (direction != 130) {
                        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    }
                } else {
                    if (dest.bottom >= source.top && dest.top <= source.bottom) {
                        return true;
                    }
                    return false;
                }
            }
            if (dest.right >= source.left && dest.left <= source.right) {
                return true;
            }
            return false;
        }
        if (dest.bottom >= source.top && dest.top <= source.bottom) {
            return true;
        }
        return false;
    }

    /**
     * True when dest lies further along travel than source. For RIGHT: source.left must be left of
     * dest.left (or source.right at or before it) and source.right strictly left of dest.right.
     * Example: source 0..100 with dest 150..250 passes; dest 50..100 fails because the right edges
     * are equal.
     */
    public static boolean isInDirection(int direction, Rect source, Rect dest) {
        if (direction != 17) {
            if (direction != 33) {
                if (direction != 66) {
                    if (direction != 130) {
                        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    }
                    int sourceTop = source.top;
                    int destTop = dest.top;
                    if ((sourceTop < destTop || source.bottom <= destTop) && source.bottom < dest.bottom) {
                        return true;
                    }
                    return false;
                }
                int sourceLeft = source.left;
                int destLeft = dest.left;
                if ((sourceLeft < destLeft || source.right <= destLeft) && source.right < dest.right) {
                    return true;
                }
                return false;
            }
            int sourceBottom = source.bottom;
            int destBottom = dest.bottom;
            if ((sourceBottom > destBottom || source.top >= destBottom) && source.top > dest.top) {
                return true;
            }
            return false;
        }
        int sourceRight = source.right;
        int destRight = dest.right;
        if ((sourceRight > destRight || source.left >= destRight) && source.left > dest.left) {
            return true;
        }
        return false;
    }

    /**
     * Empty space between the facing edges, clamped to 0 when the rects touch or overlap along
     * travel. Example for LEFT: source.left 100 with dest.right 80 gives 20; dest.right 120 gives
     * 0.
     */
    public static int getDistanceGap(int direction, Rect source, Rect dest) {
        if (direction == 17) {
            return Math.max(0, source.left - dest.right);
        }
        if (direction == 33) {
            return Math.max(0, source.top - dest.bottom);
        }
        if (direction == 66) {
            return Math.max(0, dest.left - source.right);
        }
        if (direction == 130) {
            return Math.max(0, dest.top - source.bottom);
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Distance between centers across travel, using integer halves of height or width: LEFT and
     * RIGHT compare vertical centers, UP and DOWN horizontal ones.
     */
    public static int getCenterDistance(int direction, Rect source, Rect dest) {
        if (direction == 17 || direction == 66) {
            return Math.abs((source.top + (source.height() / 2)) - (dest.top + (dest.height() / 2)));
        }
        if (direction == 33 || direction == 130) {
            return Math.abs((source.left + (source.width() / 2)) - (dest.left + (dest.width() / 2)));
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }
}

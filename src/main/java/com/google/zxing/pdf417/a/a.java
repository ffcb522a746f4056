/*
 * Finds the corner points of PDF417 symbols in a black-and-white image by locating their start and
 * stop guard patterns. The public entry method scans the image and, if nothing turns up, rotates
 * the matrix 180 degrees in place and scans once more. Each scan asks for eight points per symbol:
 * the start pattern's top and bottom rows are traced first, then the stop pattern is sought from
 * the start pattern's top-right point. Within a row, a guard pattern is found by collecting
 * alternating run lengths and scoring them against the expected widths in 256-scaled fixed point.
 */
package com.google.zxing.pdf417.a;

import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class a {
   // result indexes for the points of the start pattern
   private static final int[] a;
   // result indexes for the points of the stop pattern
   private static final int[] b;
   // start guard pattern widths
   private static final int[] c;
   // stop guard pattern widths
   private static final int[] d;


   static {
      c = new int[]{8, 1, 1, 1, 1, 1, 1, 3};
      d = new int[]{7, 1, 1, 3, 1, 1, 1, 2, 1};
      a = new int[]{0, 4, 1, 5};
      b = new int[]{6, 2, 7, 3};
   }

   /**
    * Scores how closely run lengths match a pattern, lower being better: each run is compared with
    * its pattern width times the scaled unit width, and the absolute differences are summed and
    * divided by the pixel total. Example: counters {16,2,2,2,2,2,2,6} against {8,1,1,1,1,1,1,3}
    * give total 34, pattern sum 17 and unit 512; every run matches exactly, so the result is 0.
    */
   private static int a(int[] counters, int[] pattern, int maxIndividualVariance) {
      int result = Integer.MAX_VALUE;
      int numCounters = counters.length;
      int total = 0;
      int patternLength = 0;

      for(int x = 0; x < numCounters; ++x) {
         total += counters[x];
         patternLength += pattern[x];
      }

      // With fewer pixels than pattern modules a module would be narrower than one pixel, so the
      // candidate keeps the MAX_VALUE score.
      if(total >= patternLength) {
         // fixed-point arithmetic with 8 fractional bits
         int unitBarWidth = (total << 8) / patternLength;
         int maxScaledVariance = maxIndividualVariance * unitBarWidth >> 8;
         int totalVariance = 0;

         for(int x = 0; x < numCounters; ++x) {
            int counter = counters[x] << 8;
            int scaledPattern = pattern[x] * unitBarWidth;
            int variance;
            if(counter > scaledPattern) {
               variance = counter - scaledPattern;
            } else {
               variance = scaledPattern - counter;
            }

            // A single run outside the allowed spread rejects the whole candidate, however well
            // the rest match.
            if(variance > maxScaledVariance) {
               return Integer.MAX_VALUE;
            }

            totalVariance += variance;
         }

         // Still in 256ths, so callers compare it against thresholds on that scale.
         result = totalVariance / total;
      }

      return result;
   }

   /**
    * Writes the bits of in into out in reverse order, so bit i lands at size-1-i; out is cleared
    * first and must hold at least size bits, and it is returned so it can go straight to setRow.
    */
   static BitArray a(BitArray in, BitArray out) {
      out.clear();
      int size = in.getSize();

      for(int i = 0; i < size; ++i) {
         if(in.get(i)) {
            out.set(size - 1 - i);
         }
      }

      return out;
   }

   /**
    * The upright image is searched first; the matrix is flipped and searched again only when that
    * finds nothing. The flip changes the matrix itself, and the returned object pairs the points
    * with that matrix, so coordinates are in the flipped frame.
    */
   public static b a(com.google.zxing.b baseImage, Map<DecodeHintType, ?> hints, boolean multiple) {
      BitMatrix image = baseImage.c();
      List<ResultPoint[]> result = a(multiple, image);
      if(result.isEmpty()) {
         a(image);
         result = a(multiple, image);
      }

      return new b(image, result);
   }

   /**
    * Walks down the image collecting point sets. With multiple set, each hit continues from that
    * symbol's top-right point on its row, and a miss after hits moves below the lowest symbol
    * found; without multiple it stops at the first hit.
    */
   private static List<ResultPoint[]> a(boolean multiple, BitMatrix image) {
      List<ResultPoint[]> result = new ArrayList<>();
      boolean foundBarcodeInRow = false;
      int startColumn = 0;
      int row = 0;

      while(row < image.getHeight()) {
         ResultPoint[] points = a(image, row, startColumn);
         // Neither the start pattern's top-left nor the stop pattern's bottom-right point exists,
         // so this position yields no symbol.
         if(points[0] == null && points[3] == null) {
            // The start-pattern search already probes every fifth row down to the bottom, so a
            // miss with nothing found in this band means nothing lies below either.
            if(!foundBarcodeInRow) {
               break;
            }

            // Index 1 is the start pattern's bottom-left and index 3 the stop pattern's
            // bottom-right, so row ends at the deepest bottom edge found so far.
            for(ResultPoint[] rowIndicatorPoints : result) {
               if(rowIndicatorPoints[1] != null) {
                  row = (int)Math.max((float)row, rowIndicatorPoints[1].getY());
               }

               if(rowIndicatorPoints[3] != null) {
                  row = Math.max(row, (int)rowIndicatorPoints[3].getY());
               }
            }

            startColumn = 0;
            row += 5;
            foundBarcodeInRow = false;
         } else {
            result.add(points);
            if(!multiple) {
               break;
            }

            // Index 2 is the stop pattern's top-right; without a stop pattern the start pattern's
            // top-right at index 4 is used.
            if(points[2] != null) {
               startColumn = (int)points[2].getX();
               row = (int)points[2].getY();
            } else {
               startColumn = (int)points[4].getX();
               row = (int)points[4].getY();
            }

            foundBarcodeInRow = true;
         }
      }

      return result;
   }

   /**
    * Rotates the matrix 180 degrees in place by swapping row y with row height-1-y, each reversed.
    * The loop runs (height+1)/2 times, so for height 5 it visits y 0, 1 and 2, and the middle row
    * is swapped with itself, which just reverses it. Both rows are read into separate buffers
    * before either is written.
    */
   static void a(BitMatrix image) {
      int width = image.getWidth();
      int height = image.getHeight();
      BitArray row = new BitArray(width);
      BitArray rowReverse = new BitArray(width);
      BitArray tmpRow = new BitArray(width);

      for(int y = 0; height + 1 >> 1 > y; ++y) {
         row = image.getRow(y, row);
         BitArray middleRow = image.getRow(height - 1 - y, rowReverse);
         image.setRow(y, a(middleRow, tmpRow));
         image.setRow(height - 1 - y, a(row, tmpRow));
      }

   }

   /**
    * Places sourcePoints[i] at points[indexes[i]]; sourcePoints needs at least as many entries as
    * indexes.
    */
   private static void a(ResultPoint[] points, ResultPoint[] sourcePoints, int[] indexes) {
      for(int i = 0; i < indexes.length; ++i) {
         points[indexes[i]] = sourcePoints[i];
      }

   }

   /**
    * Looks for a guard pattern in one row from column onward and returns its start and end
    * columns, or null. Run lengths fill counters in turn; when all are filled and the score fails,
    * the window slides by one dark and one light run so it always begins on a dark run. The limits
    * 204 and 107 use the scorer's 256ths scale.
    */
   private static int[] a(BitMatrix matrix, int column, int row, int width, boolean whiteFirst, int[] pattern, int[] counters) {
      Arrays.fill(counters, 0, counters.length, 0);
      int patternLength = pattern.length;
      int pixelDrift = 0;

      // step back over a few dark pixels left of the start column
      while(matrix.get(column, row) && column > 0) {
         if(pixelDrift >= 3) {
            break;
         }

         --column;
         ++pixelDrift;
      }

      int counterPosition = 0;
      int patternStart = column;
      boolean isWhite = whiteFirst;

      for(; column < width; ++column) {
         // True while the pixel has the colour of the run being counted; whiteFirst false makes
         // the first run dark.
         if(matrix.get(column, row) ^ isWhite) {
            ++counters[counterPosition];
         } else {
            if(counterPosition == patternLength - 1) {
               if(a(counters, pattern, 204) < 107) {
                  return new int[]{patternStart, column};
               }

               // Drops the first two runs and moves the start past their pixels, keeping the
               // window's colour order.
               patternStart += counters[0] + counters[1];
               System.arraycopy(counters, 2, counters, 0, patternLength - 2);
               counters[patternLength - 2] = 0;
               counters[patternLength - 1] = 0;
               --counterPosition;
            } else {
               ++counterPosition;
            }

            counters[counterPosition] = 1;
            isWhite = !isWhite;
         }
      }

      // A pattern that runs into the right edge gets one last check, with its end at the final
      // column.
      return counterPosition == patternLength - 1 && a(counters, pattern, 204) < 107 ? new int[]{patternStart, column - 1} : null;
   }

   /**
    * Fills eight points: the start pattern at indexes 0, 4, 1, 5 and the stop pattern at 6, 2, 7,
    * 3. The stop search begins at the start pattern's top-right so it looks to its right; if the
    * start pattern is missing, it uses the original row and column.
    */
   private static ResultPoint[] a(BitMatrix image, int startRow, int startColumn) {
      int height = image.getHeight();
      int width = image.getWidth();
      ResultPoint[] result = new ResultPoint[8];
      a(result, a(image, height, width, startRow, startColumn, c), a);
      if(result[4] != null) {
         startColumn = (int)result[4].getX();
         startRow = (int)result[4].getY();
      }

      a(result, a(image, height, width, startRow, startColumn, d), b);
      return result;
   }

   /**
    * Returns the top-left, top-right, bottom-left and bottom-right points of one guard pattern, or
    * four nulls. Rows are probed every five from startRow until a hit, then the top is refined
    * upward and the bottom followed downward row by row.
    */
   private static ResultPoint[] a(BitMatrix image, int height, int width, int startRow, int startColumn, int[] pattern) {
      ResultPoint[] rowIndicatorPoints = new ResultPoint[4];
      int[] counters = new int[pattern.length];
      boolean indicatorFound;

      while(true) {
         if(startRow >= height) {
            indicatorFound = false;
            break;
         }

         int[] location = a(image, startColumn, startRow, width, false, pattern, counters);
         if(location != null) {
            // move up to the first row that still shows the pattern
            while(startRow > 0) {
               --startRow;
               int[] previousLocation = a(image, startColumn, startRow, width, false, pattern, counters);
               if(previousLocation == null) {
                  ++startRow;
                  break;
               }

               location = previousLocation;
            }

            rowIndicatorPoints[0] = new ResultPoint((float)location[0], (float)startRow);
            rowIndicatorPoints[1] = new ResultPoint((float)location[1], (float)startRow);
            indicatorFound = true;
            break;
         }

         startRow += 5;
      }

      // With no pattern found, startRow is at or past height, so this value makes the span check
      // below discard the result.
      int stopRow = startRow + 1;
      if(indicatorFound) {
         int[] previousRowLocation = new int[]{(int)rowIndicatorPoints[0].getX(), (int)rowIndicatorPoints[1].getX()};
         int skippedRowCount = 0;

         while(stopRow < height) {
            int[] location = a(image, previousRowLocation[0], stopRow, width, false, pattern, counters);
            // A row counts only when both edges stay within five pixels of the last matched row,
            // so the track cannot jump to another pattern.
            if(location != null && Math.abs(previousRowLocation[0] - location[0]) < 5 && Math.abs(previousRowLocation[1] - location[1]) < 5) {
               skippedRowCount = 0;
            } else {
               // Up to 26 consecutive misses are tolerated and the 27th ends the walk; each miss
               // carries the last matched position forward.
               if(skippedRowCount > 25) {
                  break;
               }

               ++skippedRowCount;
               location = previousRowLocation;
            }

            ++stopRow;
            previousRowLocation = location;
         }

         // Backs out the trailing misses plus the increment after the last match. Example: last
         // match at row 40 then 26 misses, the loop exits with stopRow 67 and skipped 26, giving
         // 40.
         stopRow -= skippedRowCount + 1;
         rowIndicatorPoints[2] = new ResultPoint((float)previousRowLocation[0], (float)stopRow);
         rowIndicatorPoints[3] = new ResultPoint((float)previousRowLocation[1], (float)stopRow);
      }

      // Patterns spanning fewer than ten rows are discarded by clearing all four points.
      if(stopRow - startRow < 10) {
         for(int i = 0; i < rowIndicatorPoints.length; ++i) {
            rowIndicatorPoints[i] = null;
         }
      }

      return rowIndicatorPoints;
   }
}

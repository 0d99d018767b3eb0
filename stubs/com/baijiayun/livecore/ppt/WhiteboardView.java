// Stand-in for the vendor's live-class SDK (no network): its whiteboard drawing engine. It keeps the
// drawing settings (tool, shape, paint) and the image shapes put on the board, and reports the image
// shape selected with the select tool; it draws nothing.
package com.baijiayun.livecore.ppt;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import com.baijiayun.livecore.context.LPConstants;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WhiteboardView extends View {
    public enum Mode {Normal, Select, Pen, Marker, Shape, Eraser, Laser, Text}

    public static class ImageShape {
        public final String url;
        public int scale; // last scale asked for, 0 = as put

        ImageShape(String url) {
            this.url = url;
        }
    }

    private Mode mode = Mode.Normal;
    private LPConstants.ShapeType shapeType;
    private Paint paint = new Paint();
    private final List<ImageShape> shapes = new ArrayList<>(); // bottom layer first
    private ImageShape selectedShape;
    private final PublishSubject<List<ImageShape>> shapeSelected = PublishSubject.create();

    public WhiteboardView(Context context) {
        super(context);
    }

    // leaving select mode drops the selection
    public void setMode(Mode mode) {
        this.mode = mode;
        if (mode != Mode.Select) select(null);
    }

    public Mode getMode() {
        return mode;
    }

    public void setShapeType(LPConstants.ShapeType shapeType) {
        this.shapeType = shapeType;
    }

    public LPConstants.ShapeType getShapeType() {
        return shapeType;
    }

    // colour, text size and stroke of what is drawn next
    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    // an image put on the board, on top of the others
    public ImageShape addImageShape(String url) {
        ImageShape shape = new ImageShape(url);
        shapes.add(shape);
        return shape;
    }

    public List<ImageShape> getImageShapes() {
        return shapes;
    }

    // a tap on an image shape: selects it in select mode
    public void tapImageShape(ImageShape shape) {
        if (mode == Mode.Select && shapes.contains(shape)) select(shape);
    }

    // the selected image shapes (none or one) on each change of the selection
    public Observable<List<ImageShape>> getObservableOfShapeSelected() {
        return shapeSelected;
    }

    public void scaleSelectedShape(int scale) {
        if (selectedShape != null) selectedShape.scale = scale;
    }

    // 0 up one layer, 1 down one, 2 to the top, 3 to the bottom
    public void switchSelectedShapeLayer(int code) {
        int i = shapes.indexOf(selectedShape);
        if (i < 0) return;
        shapes.remove(i);
        shapes.add(code == 0 ? Math.min(i + 1, shapes.size()) : code == 1 ? Math.max(i - 1, 0) : code == 2 ? shapes.size() : 0, selectedShape);
    }

    public void eraseSelectedShape() {
        if (selectedShape == null) return;
        shapes.remove(selectedShape);
        select(null);
    }

    private void select(ImageShape shape) {
        if (shape == selectedShape) return;
        selectedShape = shape;
        shapeSelected.onNext(shape == null ? Collections.<ImageShape>emptyList() : Collections.singletonList(shape));
    }
}

// Stand-in for the image slider's page transformations.
package transform;

public enum SliderTransform {
    SIMPLETRANSFORMATION
}

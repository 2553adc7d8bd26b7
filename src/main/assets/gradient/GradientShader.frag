#ifdef GL_ES
precision mediump float;
#endif

uniform vec2 resolution;
uniform vec2 pointers[2];
uniform int pointerCount;
uniform float time;

void main() {
    vec3 colors[2];
    colors[0] = vec3(0.95, 0.35, 0.55);
    colors[1] = vec3(0.25, 0.45, 0.95);
    vec3 color = vec3(0.0);
    float total = 0.0;
    for (int i = 0; i < 2; i++) {
        if (i < pointerCount) {
            float weight = 1.0 / (1.0 + distance(gl_FragCoord.xy, pointers[i]) / resolution.x * 4.0);
            color += colors[i] * weight;
            total += weight;
        }
    }
    color = total > 0.0 ? color / total : color;
    gl_FragColor = vec4(color * (0.9 + 0.1 * sin(time * 6.2832)), 1.0);
}

package app.net.file;

import u3464.u3794.u2d8d_2;

public class EmptySubscriber implements u2d8d_2 {
}

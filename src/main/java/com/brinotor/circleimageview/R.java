package com.brinotor.circleimageview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int civ_border_color = 2130968839;
        public static final int civ_border_width = 2130968840;
        public static final int civ_corner_radius = 2130968841;
        public static final int civ_left_bottom_radius = 2130968842;
        public static final int civ_left_top_radius = 2130968843;
        public static final int civ_ratio_height = 2130968844;
        public static final int civ_ratio_width = 2130968845;
        public static final int civ_right_bottom_radius = 2130968846;
        public static final int civ_right_top_radius = 2130968847;
        public static final int civ_type = 2130968848;

        private attr() {
        }
    }

    public static final class id {
        public static final int circle = 2131296475;
        public static final int round = 2131297072;

        private id() {
        }
    }

    public static final class styleable {
        public static final int CircleImageView_border_color = 0;
        public static final int CircleImageView_border_width = 1;
        public static final int CircleImageView_civ_border_color = 2;
        public static final int CircleImageView_civ_border_width = 3;
        public static final int CircleImageView_civ_corner_radius = 4;
        public static final int CircleImageView_civ_left_bottom_radius = 5;
        public static final int CircleImageView_civ_left_top_radius = 6;
        public static final int CircleImageView_civ_ratio_height = 7;
        public static final int CircleImageView_civ_ratio_width = 8;
        public static final int CircleImageView_civ_right_bottom_radius = 9;
        public static final int CircleImageView_civ_right_top_radius = 10;
        public static final int CircleImageView_civ_type = 11;
        public static final int[] CircleImageView = new int[]{2130968740, 2130968741, 2130968839, 2130968840,
                2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848};

        private styleable() {
        }
    }
}
